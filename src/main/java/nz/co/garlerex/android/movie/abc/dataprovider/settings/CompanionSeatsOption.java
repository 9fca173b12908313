/*
 * Lists the companion seat handling modes and parses a setting string into one, falling back to a
 * default.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public enum CompanionSeatsOption {
    NONE,
    AUTO,
    API;

    public static CompanionSeatsOption parse(final String key, final CompanionSeatsOption defaultValue) {
        try {
            // Case is ignored, and a null or unknown key is caught here and gives defaultValue.
            return CompanionSeatsOption.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

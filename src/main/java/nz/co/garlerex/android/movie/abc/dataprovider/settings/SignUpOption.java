/*
 * Lists the sign-up forms and parses a setting string into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public enum SignUpOption {
    NONE,
    BASIC,
    FULL;

    public static SignUpOption parse(final String key, final SignUpOption defaultValue) {
        // A null key skips valueOf and an unknown name is caught; both give defaultValue.
        if (key != null) {
            try {
                return SignUpOption.valueOf(key.toUpperCase());
            } catch (final Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

}

/*
 * Lists how loyalty content is placed on the home screen and parses a setting string into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum LoyaltyHomeOption {
    NONE,
    FULL,
    TOPHALF,
    BOTTOMHALF;

    @SuppressLint("DefaultLocale")
    public static LoyaltyHomeOption parse(final String key, final LoyaltyHomeOption defaultValue) {
        try {
            // Case is ignored; a null or unknown key is caught and gives defaultValue.
            return LoyaltyHomeOption.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

/*
 * Lists light and dark themes and parses a setting string into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum Theme {
    LIGHT,
    DARK;

    @SuppressLint("DefaultLocale")
    public static Theme parse(final String key, final Theme defaultValue) {
        try {
            // Case is ignored; a null or unknown key gives defaultValue.
            return Theme.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

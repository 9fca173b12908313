/*
 * Lists the screens the app can open on first and parses a case-insensitive setting name into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum FirstPage {
    NONE,
    CINEMAS,
    MOVIES,
    ADVERTISING;

    @SuppressLint("DefaultLocale")
    public static FirstPage parse(final String key, final FirstPage defaultValue) {
        try {
            // A null or unrecognised key is caught here and yields defaultValue.
            return FirstPage.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

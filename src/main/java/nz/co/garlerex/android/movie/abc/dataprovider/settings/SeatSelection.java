/*
 * Lists manual and automatic seat selection and parses a setting string into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum SeatSelection {
    MANUAL,
    AUTO;

    @SuppressLint("DefaultLocale")
    public static SeatSelection parse(final String key, final SeatSelection defaultValue) {
        try {
            // Case is ignored; a null or unknown key gives defaultValue.
            return SeatSelection.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

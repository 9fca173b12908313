/*
 * Lists where the ticketing flow starts, using the same four names as FirstPage but as a separate
 * type.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum TicketingFlow {
    NONE,
    CINEMAS,
    MOVIES,
    ADVERTISING;

    @SuppressLint("DefaultLocale")
    public static TicketingFlow parse(final String flow, final TicketingFlow defaultValue) {
        try {
            // Case is ignored; a null or unknown flow gives defaultValue.
            return TicketingFlow.valueOf(flow.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}

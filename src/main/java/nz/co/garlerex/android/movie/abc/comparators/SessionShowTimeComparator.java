/*
 * Sorts sessions by ascending showtime using the showtime's own compareTo, so every session
 * compared needs a non-null showtime.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Session;

public class SessionShowTimeComparator implements Comparator<Session> {

    @Override
    public int compare(Session one, Session two) {
        return one.getShowtime().compareTo(two.getShowtime());
    }
}

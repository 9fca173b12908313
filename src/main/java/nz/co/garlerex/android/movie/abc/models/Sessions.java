/*
 * Static helpers over collections of Session: filtering into new lists, merging attribute names
 * and showtime text, and finding the earliest or latest showtime. The date lookups sort the
 * caller's own list in place with SessionShowTimeComparator and then read from its ends, so
 * callers see their list reordered.
 */
package nz.co.garlerex.android.movie.abc.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.comparators.SessionShowTimeComparator;
import nz.co.garlerex.android.movie.abc.predicates.SessionDatePredicate;

import com.google.common.collect.Collections2;
import unnamed.DateFormatter;
import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class Sessions {

    /**
     * Guava's Collections2.filter gives a live view over the source; copying it into an ArrayList
     * fixes the result, so later changes to the source collection do not show through.
     */
    public static List<Session> getSessionsFiltered(Collection<Session> sessions, Predicate<Session> filter) {
        Collection<Session> filteredSessions = Collections2.filter(sessions, filter);
        return new ArrayList<>(filteredSessions);
    }

    public static List<Session> getSessionsForDate(Collection<Session> sessions, DateTime date, IBusinessCalendar calendar) {
        return getSessionsFiltered(sessions, new SessionDatePredicate(date, calendar));
    }

    /**
     * Collects each distinct short name with a contains check, then sorts them alphabetically;
     * null input gives an empty list rather than null.
     */
    public static List<String> getAttributesMerged(Collection<Session> sessions) {
        List<String> mergedAttributes = new ArrayList<String>();

        if (sessions != null) {
            for (Session s : sessions) {
                for (String value : s.getAttributeShortNames()) {
                    if (!mergedAttributes.contains(value)) {
                        mergedAttributes.add(value);
                    }
                }

                for (String value : s.getAttributeShortNames()) {
                    if (!mergedAttributes.contains(value)) {
                        mergedAttributes.add(value);
                    }
                }
            }

            Collections.sort(mergedAttributes);
        }


        return mergedAttributes;
    }

    /**
     * Each formatted time is followed by one space, so the result ends in a space; an empty
     * collection gives an empty string.
     */
    public static String getShowtimesMerged(Collection<Session> sessions, Context context) {
        StringBuilder showtimesMerged = new StringBuilder();

        for (Session s : sessions) {
            showtimesMerged.append(DateFormatter.formatTime(context, s.getShowtime()));
            showtimesMerged.append(" ");
        }

        return showtimesMerged.toString();
    }

    public static DateTime getEarliestSessionDate(List<Session> sessions) {
        DateTime earliestDate = null;

        if (sessions != null && !sessions.isEmpty()) {
            Collections.sort(sessions, new SessionShowTimeComparator());
            Session session = sessions.get(0);

            earliestDate = session.getShowtime();
        }

        return earliestDate;
    }

    /**
     * Returns the first showtime in sorted order that is strictly after afterDate, skipping a
     * showtime equal to it; null means none qualifies or the list is empty.
     */
    public static DateTime getEarliestSessionDate(List<Session> sessions, DateTime afterDate) {
        if (sessions != null && sessions.size() > 0) {
            Collections.sort(sessions, new SessionShowTimeComparator());

            for (Session s : sessions) {
                if (s.getShowtime().isAfter(afterDate)) {
                    return s.getShowtime();
                }
            }
        }

        return null;
    }

    /**
     * Takes the showtime of the last element after sorting; null or empty input gives null.
     */
    public static DateTime getLatestSessionDate(List<Session> sessions) {
        DateTime latestDate = null;

        if (sessions != null && sessions.size() > 0) {
            Collections.sort(sessions, new SessionShowTimeComparator());

            Session lastSession = sessions.get(sessions.size() - 1);
            latestDate = lastSession.getShowtime();
        }

        return latestDate;
    }
}

/*
 * Tests a cinema for sessions of one film on a selected date that carry any of the given
 * attributes. getMatchingSessions fetches the cinema's sessions for the film from SessionData and
 * narrows them to the date with Sessions.getSessionsForDate and the business calendar. It then
 * keeps those for which Session.hasAnyAttributes is true. apply passes when that list is
 * non-empty.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Sessions;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

/**
 * Test whether a given cinema has sessions with given attributes on a specific date
 */
public class CinemaSessionAttributesPredicate implements Predicate<Cinema> {

    private final SessionData sessionData;
    private final String filmId;
    private final DateTime selectedDate;
    private final List<String> attributes;
    private final IBusinessCalendar businessCalendar;


    public CinemaSessionAttributesPredicate(SessionData sessionData,
                                            String filmId, DateTime selectedDate, IBusinessCalendar businessCalendar, List<String> attributes) {
        this.sessionData = sessionData;
        this.filmId = filmId;
        this.selectedDate = selectedDate;
        this.attributes = attributes;
        this.businessCalendar = businessCalendar;
    }

    /**
     * Returns null when SessionData has no sessions for this cinema and film, and an empty list
     * when sessions exist but none match the date or the attributes, so callers can tell the two
     * cases apart.
     */
    public List<Session> getMatchingSessions(Cinema cinema) {
        Collection<Session> sessions = sessionData.getSessionsAtCinemaForFilm(cinema.getId(), filmId);
        if (sessions != null) {
            List<Session> results = new ArrayList<Session>();

            Collection<Session> dateSessions = Sessions.getSessionsForDate(sessions, selectedDate, businessCalendar);

            if (!dateSessions.isEmpty()) {
                for (Session session : dateSessions) {
                    // One shared attribute is enough; kept sessions follow the iteration order of
                    // the date-filtered collection.
                    if (Session.hasAnyAttributes(this.attributes, session)) {
                        results.add(session);
                    }
                }
            }
            return results;
        }
        return null;
    }

    @Override
    public boolean apply(Cinema cinema) {
        List<Session> sessions = getMatchingSessions(cinema);
        // Both null and empty fail.
        return sessions != null && !sessions.isEmpty();
    }
}

/*
 * Passes a cinema when it has at least one session of a fixed film on a selected date. Sessions
 * come from SessionData by cinema id and film id. Sessions.getSessionsForDate then narrows them to
 * the selected date, using the business calendar passed in at construction.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.Collection;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Sessions;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class CinemaFilmSessionDatePredicate implements Predicate<Cinema> {

    private final SessionData sessionData;
    private final String filmId;
    private final DateTime selectedDate;
    private final IBusinessCalendar businessCalendar;


    public CinemaFilmSessionDatePredicate(SessionData sessionData,
                                          String filmId, DateTime selectedDate, IBusinessCalendar businessCalendar) {
        this.sessionData = sessionData;
        this.filmId = filmId;
        this.selectedDate = selectedDate;
        this.businessCalendar = businessCalendar;
    }

    @Override
    public boolean apply(Cinema cinema) {
        Collection<Session> sessions = sessionData.getSessionsAtCinemaForFilm(cinema.getId(), filmId);
        // A null collection from SessionData fails before the date filter runs; an empty date
        // result also fails.
        return sessions != null && !Sessions.getSessionsForDate(sessions, selectedDate, businessCalendar).isEmpty();
    }
}

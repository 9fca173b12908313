/*
 * Accepts a film when it has at least one session at the configured cinema on the selected
 * business day. Sessions come from SessionData by cinema and film id, and
 * Sessions.getSessionsForDate narrows them to that day using the business calendar.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.Collection;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Sessions;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class FilmCinemaDatePredicate implements Predicate<Film> {

	private final SessionData sessionData;

	private final String cinemaId;

	private final DateTime selectedDate;

	private final IBusinessCalendar businessCalendar;

	public FilmCinemaDatePredicate(SessionData sessionData, String cinemaId, DateTime selectedDate, IBusinessCalendar businessCalendar) {
		this.sessionData = sessionData;
		this.cinemaId = cinemaId;
		this.selectedDate = selectedDate;
		this.businessCalendar = businessCalendar;
	}

	@Override
	public boolean apply(Film film) {
		Collection<Session> sessions = sessionData.getSessionsAtCinemaForFilm(cinemaId, film.getId());
		// No session collection for this cinema and film means the film is rejected before any
		// date check.
		if (sessions == null) {
			return false;
		}

		Collection<Session> sessionForDate = Sessions.getSessionsForDate(sessions, selectedDate, businessCalendar);
		// A null date-filter result and an empty one both reject the film.
		if (sessionForDate != null && sessionForDate.size() > 0) {
			return true;
		}

		return false;
	}

}

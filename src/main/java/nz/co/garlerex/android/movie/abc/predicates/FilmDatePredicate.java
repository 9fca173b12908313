/*
 * Accepts a film when at least one of its cinemas has a session on a chosen business day. The date
 * is normalised once in the constructor with asBusinessDay. Each of the film's cinema ids is then
 * checked through SessionData and Sessions.getSessionsForDate until one has a session.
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

public class FilmDatePredicate implements Predicate<Film> {

	private final SessionData sessionData;

	private final IBusinessCalendar businessCalendar;

	private final DateTime dateTime;

	public FilmDatePredicate(SessionData sessionData, IBusinessCalendar businessCalendar, DateTime dateTime) {
		this.sessionData = sessionData;
		this.businessCalendar = businessCalendar;
		// Normalised once here so every apply call compares against the same business day.
		this.dateTime = businessCalendar.asBusinessDay(dateTime);
	}

	@Override
	public boolean apply(Film film) {

		// Stops at the first cinema with a session on the day; an empty id array rejects the film.
		for(String cinemaID : film.getCinemaIds()){
			if(validateDate(film,cinemaID, dateTime)){
				return true;
			}
		}
		return false;
	}

	private boolean validateDate(Film film, String cinemaId, DateTime dateTime){

		Collection<Session> sessions = sessionData.getSessionsAtCinemaForFilm(cinemaId, film.getId());
		// A cinema with no session collection, or an empty one, is skipped before the date filter
		// runs.
		if (sessions == null || sessions.isEmpty()) {
			return false;
		}

		Collection<Session> sessionForDate = Sessions.getSessionsForDate(sessions, dateTime, businessCalendar);
		if(sessionForDate.isEmpty()){
			return false;
		}

		return true;
	}

}

/*
 * Accepts a film when it has at least one session at one cinema that falls on the selected
 * business day and carries any of the given attributes. getMatchingSessions looks up the film's
 * sessions through SessionData and narrows them to the day with Sessions.getSessionsForDate and
 * the business calendar. It then keeps those that pass Session.hasAnyAttributes. apply only tests
 * whether that list has any entries.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Sessions;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class FilmCinemaAttributesPredicate implements Predicate<Film> {

	private final SessionData sessionData;

	private final String cinemaId;

	private final DateTime selectedDate;

	private final List<String> attributes;

	private final IBusinessCalendar businessCalendar;

	public FilmCinemaAttributesPredicate(SessionData sessionData, String cinemaId, DateTime selectedDate, IBusinessCalendar businessCalendar, List<String> attributes) {
		this.sessionData = sessionData;
		this.cinemaId = cinemaId;
		this.selectedDate = selectedDate;
		this.attributes = attributes;
		this.businessCalendar = businessCalendar;
	}

	/**
	 * Returns null when SessionData has no session collection for this cinema and film. Otherwise
	 * it returns a new, possibly empty list in the order the date filter yields.
	 */
	public List<Session> getMatchingSessions(Film film) {
		Collection<Session> sessions = sessionData.getSessionsAtCinemaForFilm(cinemaId, film.getId());
		if (sessions == null) {
			return null;
		}

		List<Session> matchingSession = new ArrayList<Session>();

		Collection<Session> sessionForDate = Sessions.getSessionsForDate(sessions, selectedDate, businessCalendar);

		if (!sessionForDate.isEmpty()) {
			for (Session session : sessionForDate) {
				if (Session.hasAnyAttributes(attributes, session)) {
					matchingSession.add(session);
				}
			}
		}

		return matchingSession;
	}

	@Override
	public boolean apply(Film film) {
		List<Session> sessions = getMatchingSessions(film);
		// A null lookup and an empty match list both reject the film.
		if (sessions == null) {
			return false;
		}
		return sessions.size() > 0;
	}

}

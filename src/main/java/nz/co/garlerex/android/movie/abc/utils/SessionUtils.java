/*
 * Helpers on booking sessions: picks a session by id or falls back to the first one, computes an
 * end time from showtime plus film run time, and searches attribute short names.
 */
package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;

public class SessionUtils {
	public static Session retrieveFirstSession(Booking booking, String sessionId) {
		Session session = null;
		// A given id takes priority; when it is null the first listed session is used, and an
		// empty or null list yields null.
		if (sessionId != null) {
			session = booking.getSession(sessionId);
		} else if (booking.sessions != null && !booking.sessions.isEmpty()) {
			session = booking.sessions.get(0);
		}

		return session;
	}

	public static DateTime calculateSessionEndTime(Session session) {
		// Calculates the session end time based on the start time and the duration of the film
		DateTime sessionEndTime = null;

		if (session != null) {
			DateTime sessionStartTime = session.getShowtime();
			Film film = session.getFilm();

			if (film != null && film.getRunTime() != null) {
				// Example: a 19:30 showtime with a 125-minute run time gives 21:35.
				sessionEndTime = sessionStartTime.plusMinutes(film.getRunTime());
			}
		}

		return sessionEndTime;
	}

	public static boolean doesSessionAttributesContainString(Session session, String attributeName) {
		boolean result = false;

		if (session != null) {
			String[] sessionAttributes = session.getAttributeShortNames();

			if (sessionAttributes != null) {
				for (String attribute : sessionAttributes) {
					// Matches substrings, not whole names, so searching for "D" also matches "3D".
					if (attribute.contains(attributeName)) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
}

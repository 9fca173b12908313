package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.DateValue;
import unnamed.Predicate;

/**
 * Accepts sessions whose showtime falls on the same business day as the given date.
 */
public class SessionDatePredicate implements Predicate<Session> {

	private final DateValue date;
	private final IBusinessCalendar businessCalendar;

	public SessionDatePredicate(DateValue date, IBusinessCalendar businessCalendar) {
		this.date = date;
		this.businessCalendar = businessCalendar;
	}

	@Override
	public boolean apply(Session session) {

		// A null date rejects every session.
		if (this.date == null) {
			return false;
		}
		return businessCalendar.sameBusinessDay(date, session.getShowtime());
	}

}

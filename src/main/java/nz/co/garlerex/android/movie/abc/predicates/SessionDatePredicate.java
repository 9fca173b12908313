/*
 * Accepts a session when IBusinessCalendar.sameBusinessDay reports that its showtime falls on the
 * same business day as the given date.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class SessionDatePredicate implements Predicate<Session> {

	private final DateTime date;
	private final IBusinessCalendar businessCalendar;

	public SessionDatePredicate(DateTime date, IBusinessCalendar businessCalendar) {
		this.date = date;
		this.businessCalendar = businessCalendar;
	}

	@Override
	public boolean apply(Session session) {

		// With no date set, every session is rejected rather than all being accepted.
		if (this.date == null) {
			return false;
		}
		return businessCalendar.sameBusinessDay(date, session.getShowtime());
	}

}

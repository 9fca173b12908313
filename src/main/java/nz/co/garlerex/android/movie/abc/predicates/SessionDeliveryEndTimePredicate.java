/*
 * Keeps a session while its delivery end time, or its end time when that is null, is still in the
 * future. A session with neither time set is rejected.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class SessionDeliveryEndTimePredicate implements Predicate<Session> {

	@Override
	public boolean apply(Session session) {
		DateTime endTime = session.getDeliveryEndTime();
		if (endTime == null) {
			endTime = session.getEndTime();
		}

		return endTime != null && endTime.isAfterNow();
	}
}

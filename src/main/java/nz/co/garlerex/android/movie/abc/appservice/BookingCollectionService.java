/*
 * Decides whether, and from when, a booking counts as collected. An explicit collected date wins.
 * Failing that, the end of a session that has already finished counts. For a booking with no
 * sessions but with concessions, a fourteen-day hold after creation that has run out counts.
 * isCollected is true whenever one of these yields a date.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;
import com.google.inject.Inject;

public class BookingCollectionService implements IBookingCollectionService {
	private final IClock clock;

	@Inject
	public BookingCollectionService(IClock clock) {
		this.clock = clock;
	}

	@Override
	public DateTime getCollectedDate(Booking booking) {
		if (booking.collectedDate != null) {
			return booking.collectedDate;
		} else {
			if (booking.sessions != null && !booking.sessions.isEmpty()) {
				for (Session session : booking.sessions) {
					DateTime endTime = session.getEndTime();
					// The first session in list order whose end time is before now wins. For
					// example, with sessions ending yesterday and tomorrow, yesterday's end is
					// returned.
					if (endTime != null && endTime.isBefore(clock.getNow())) {
						return endTime;
					}
				}

				// A booking with sessions never reaches the concession rule, even if it also has
				// concessions.
				return null;
			} else if (booking.concessions != null && !booking.concessions.isEmpty()) {
				// A booking created on day 1 has a hold date at the same time on day 15, and
				// counts as collected once now is past that.
				DateTime holdDate = booking.creationTime.plusDays(14);
				if (holdDate.isBefore(clock.getNow())) {
					return holdDate;
				}
			}

			return null;
		}
	}

	@Override
	public boolean isCollected(Booking booking) {
		return getCollectedDate(booking) != null;
	}
}

package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.DateTimeValue;
import unnamed.Inject2;

/**
 * Works out whether and when a booking counts as collected.
 */
public class BookingCollectionService implements IBookingCollectionService {
	private final IClock clock;

	@Inject2
	public BookingCollectionService(IClock clock) {
		this.clock = clock;
	}

	@Override
	public DateTimeValue getCollectedDate(Booking booking) {
		// An explicit collected date always wins over derived dates.
		if (booking.collectedDate != null) {
			return booking.collectedDate;
		} else {
			if (booking.sessions != null && !booking.sessions.isEmpty()) {
				// The first session that has already ended gives the collected date; none ended
				// means not collected.
				for (Session session : booking.sessions) {
					DateTimeValue endTime = session.getEndTime();
					if (endTime != null && endTime.isBefore(clock.getNow())) {
						return endTime;
					}
				}

				return null;
			} else if (booking.concessions != null && !booking.concessions.isEmpty()) {
				// Concession-only bookings count as collected 14 days after creation once that
				// date has passed.
				DateTimeValue holdDate = booking.creationTime.plusDays(14);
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

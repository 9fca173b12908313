/*
 * Merges data between two copies of the same booking, matched by vista booking id. Each method
 * returns true only when it changed the destination. tryCopyMissingInfo fills gaps without
 * overwriting anything: it calls tryCopySeats with overwrite off, then copies the order comment if
 * the destination has none.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.ArrayList;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.StringUtils;

public class BookingManipulationService implements IBookingManipulationService {

	public BookingManipulationService() {
	}

	@Override
	public boolean tryCopySeats(Booking bookingSource, Booking bookingDest,
								boolean forceOverwrite) {
		boolean result = false;
		// equals is called on the source id. Bookings with different ids are left untouched and
		// the method returns false.
		if (bookingSource.vistaBookingId.equals(bookingDest.vistaBookingId)) {
			// Copy seats
			if (bookingSource.sessions != null && !bookingSource.sessions.isEmpty()) {
				Session sessionSource = bookingSource.getSession(null);
				if (sessionSource.getSeats() != null && !sessionSource.getSeats().isEmpty()) {
					Session sessionDest = bookingDest.getSession(null);
					if (sessionDest != null && (forceOverwrite || sessionDest.getSeats() == null || sessionDest.getSeats().isEmpty())) {
						// The seat list is copied into a new list, so later additions to or
						// removals from one booking's list do not touch the other's. The seat
						// objects themselves are shared.
						sessionDest.setSeats(new ArrayList<>(sessionSource.getSeats()));
						result = true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean tryCopyMissingInfo(Booking bookingSource, Booking bookingDest) {
		boolean result = false;

		// The result stays true if either the seats or the comment were copied.
		if (bookingSource.vistaBookingId.equals(bookingDest.vistaBookingId)) {

			// Copy seats if not already present
			result = tryCopySeats(bookingSource, bookingDest, false);

			// Copy order comment if not already present
			if (StringUtils.isEmpty(bookingDest.orderComment) && !StringUtils.isEmpty(bookingSource.orderComment)) {
				bookingDest.orderComment = bookingSource.orderComment;
				result = true;
			}
		}

		return result;
	}
}

/*
 * Contract for storing, loading and deleting bookings. Loads are asynchronous promises that can
 * force a refresh and fail with a typed DataLoadError. It also offers synchronous lookups by id or
 * from the order state, and turns a confirmed order response into a stored booking.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.List;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface BookingService {

    void storeBooking(Booking booking);

    void deleteMemberBookings(String membershipId, boolean isGet);

    Booking persistSuccessfulOrder(ConfirmOrderResponse response);

	Promise<List<Booking>, DataLoadError<List<Booking>>,TaskSuccessState> getBookings(boolean forceRefresh);

	/**
	 * A single booking is fetched by both its booking id and a last name.
	 */
	Promise<Booking, DataLoadError<Booking>,TaskSuccessState> getBooking(String vistaBookingId, String lastName,
																		 boolean forceRefresh);

    void storeBookings(List<Booking> mergedBookings);

	Booking getBookingDetailsForId(String vistaBookingId);

	Booking getBookingFromOrderState();
}

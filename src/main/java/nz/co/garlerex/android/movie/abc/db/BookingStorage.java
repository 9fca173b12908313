/*
 * Declares how bookings are stored, loaded by id or all at once, and deleted per loyalty member.
 */
package nz.co.garlerex.android.movie.abc.db;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Booking;

public interface BookingStorage {
    void store(List<Booking> bookings);

    Booking loadBookingDetailsForId(String id);

    List<Booking> loadBookings();

    void deleteMemberBookings(String loyaltyMemberId, boolean newBookings);
}

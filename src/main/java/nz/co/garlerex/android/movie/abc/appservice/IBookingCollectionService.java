/*
 * Contract for checking whether a booking has been collected and for reading when it was
 * collected.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Booking;

import org.joda.time.DateTime;

public interface IBookingCollectionService {
    boolean isCollected(Booking booking);
    DateTime getCollectedDate(Booking booking);
}

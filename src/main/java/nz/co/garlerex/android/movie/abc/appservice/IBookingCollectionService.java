package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.DateTimeValue;

public interface IBookingCollectionService {
    /**
     * Reports whether the booking has been collected.
     */
    boolean isCollected(Booking booking);
    DateTimeValue getCollectedDate(Booking booking);
}

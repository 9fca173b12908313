/*
 * Carries the current list of bookings along with the object that posted the update.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Booking;

public class BookingStoreUpdatedEvent {

    /**
     * Not final, so a subscriber can reassign it. Subscribers can compare it with themselves to
     * skip updates they posted.
     */
    public Object sender;
    public final List<Booking> bookings;

    /**
     * Stores the given list reference directly, so later changes to that list are visible through
     * this event.
     */
    public BookingStoreUpdatedEvent(Object sender, List<Booking> bookings) {
        this.sender = sender;
        this.bookings = bookings;
    }
}

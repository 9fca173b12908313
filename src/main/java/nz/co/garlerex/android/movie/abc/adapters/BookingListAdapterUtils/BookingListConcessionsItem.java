/*
 * Wraps a booking that has concessions as a purchase row for the booking list, and rejects
 * bookings that are null or have no concessions. Its price is the sum of each concession's cost in
 * cents. Its date prefers the delivery showtime over the booking's creation time. The injected
 * collection service decides which section it appears in: uncollected bookings go under bookings
 * and collected ones under past purchases.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

import org.joda.time.DateTime;

// This class is for wrapping the concessions purchases
public class BookingListConcessionsItem extends BookingListPurchaseItem {
    private final Booking booking;
    private Session session;
    private IBookingCollectionService bookingCollectionService;

    /**
     * Both checks run before any field is set, so a constructed item always has a non-empty
     * concessions list, which showInSection relies on.
     */
    public BookingListConcessionsItem(Booking booking, IBookingCollectionService bookingCollectionService) {
        if (booking == null) {
            throw new IllegalArgumentException("Booking is required");
        }

        if (booking.concessions == null || booking.concessions.isEmpty()) {
            throw new IllegalArgumentException("Booking must have concessions");
        }
        this.booking = booking;

        //If the booking has sessions, keep the first one
        if (booking.sessions != null && !booking.sessions.isEmpty()) {
            this.session = booking.sessions.get(0);
        }
        this.bookingCollectionService = bookingCollectionService;
    }

    @Override
    public String getTitle() {
        // Plain concession rows have no title of their own, so callers get null here.
        return null;
    }

    @Override
    public int getAmountCents() {
        // Adds the cost of every concession; for example, costs of 450 and 300 give 750, and an
        // empty list would give 0.
        int totalAmount = 0;

        if( booking.concessions != null) {
            for (BookingConcession concession : booking.concessions) {
                totalAmount += concession.getCostInCents();
            }
        }

        return totalAmount;
    }

    @Override
    public DateTime getDate() {
        // A booking with delivery info uses its showtime when one is set; otherwise, or without
        // delivery info, the creation time is the row's date.
        boolean isEcommBooking = booking.deliveryInfo != null;
        if (isEcommBooking && booking.deliveryInfo.getShowtime() != null)
            return booking.deliveryInfo.getShowtime();

        return booking.creationTime;
    }

    @Override
    public BookingListAdapter.ItemType getItemType() {
        return BookingListAdapter.ItemType.Concessions;
    }

    @Override
    public boolean showInSection(BookingListComponent.Section section) {
        boolean show = false;
        if (!booking.concessions.isEmpty()) {
            switch (section) {
                case BOOKINGS:
                    // The service is asked on each call, so a booking moves from the bookings
                    // section to past purchases once it is reported as collected.
                    show = !bookingCollectionService.isCollected(booking);
                    break;
                case PAST_PURCHASES:
                    show = bookingCollectionService.isCollected(booking);
                    break;
                case BOTH:
                    show = true;
                    break;
                default:
                    break;
            }
        }
        return show;
    }

    public Cinema getCinema() {
        return booking.cinema;
    }

    @Override
    public Booking getBooking() {
        return booking;
    }

    @Override
    public int getTransactionId() {
        return booking.vistaTransNumber;
    }
}

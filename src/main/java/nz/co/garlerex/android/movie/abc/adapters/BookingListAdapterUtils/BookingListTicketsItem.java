/*
 * A ticket purchase row built from a booking's first session, giving the film title, the session
 * showtime as its date and the booking's total value in cents. Its section follows the collection
 * service as for concession rows, but without any concessions check. It also holds the linked
 * concession rows attached to it, kept sorted by date, along with the booking ids of those rows.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.comparators.BookingListItemSimpleDateComparator;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

import org.joda.time.DateTime;

public class BookingListTicketsItem extends BookingListPurchaseItem {
    private final Session session;
    private final Booking booking;
    private final List<String> linkedConcessionsBookingIds = new ArrayList<>();
    private List<BookingListLinkedConcessionsItem> linkedConcessionsItemList = new ArrayList<>();
    private IBookingCollectionService bookingCollectionService;

    public BookingListTicketsItem(Booking booking, IBookingCollectionService bookingCollectionService) {
        if (booking == null) {
            throw new IllegalArgumentException("Booking is required");
        }

        // Only the null-booking check is made and the sessions list is read directly, so the
        // booking must have at least one session.
        this.session = booking.sessions.get(0); // only the first session is used
        this.booking = booking;
        this.bookingCollectionService = bookingCollectionService;
    }

    @Override
    public String getTitle() {
        Film film = session.getFilm();
        // A session without a film gives an empty title rather than null.
        return film != null ? film.getTitle() : "";
    }

    @Override
    public int getAmountCents() {
        return booking.totalPurchaseValueCents;
    }

    @Override
    public DateTime getDate() {
        // The row's date is the session showtime rather than the time the booking was made.
        return session.getShowtime();
    }

    @Override
    public BookingListAdapter.ItemType getItemType() {
        return BookingListAdapter.ItemType.Tickets;
    }

    @Override
    public boolean showInSection(BookingListComponent.Section section) {
        boolean show = false;
        switch (section) {
            case BOOKINGS:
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
        return show;
    }

    @Override
    public int getTransactionId() {
        return booking.vistaTransNumber;
    }

    @Override
    public Booking getBooking() {
        return booking;
    }

    public Session getSession() {
        return session;
    }

    public Cinema getCinema() {
        return booking.cinema;
    }

    public List<String> getLinkedConcessionBookingIds() {
        return this.linkedConcessionsBookingIds;
    }

    public List<BookingListLinkedConcessionsItem> getLinkedConcessionsItemList() {
        return this.linkedConcessionsItemList;
    }

    public void setLinkedConcessionsItemList(List<BookingListLinkedConcessionsItem> linkedConcessionsItemList) {
        // The caller's list is sorted in place before it is stored, so the caller sees the new
        // order too.
        Collections.sort(linkedConcessionsItemList, new BookingListItemSimpleDateComparator());
        this.linkedConcessionsItemList = linkedConcessionsItemList;

        // Each item's booking id is appended to the ids list, which is only ever added to, so
        // calling this twice adds ids on top of those already held.
        for(BookingListLinkedConcessionsItem linkedListItem : linkedConcessionsItemList) {
            linkedConcessionsBookingIds.add(linkedListItem.getBooking().vistaBookingId);
        }
    }

}

/*
 * A concessions row tied to another booking through its linked booking id, and tracked with a
 * tickets item, an inserted flag and a cached title. Its title joins the concession descriptions
 * unless a title was set. It is shown in the bookings, past purchases and both sections whatever
 * its collection state, as long as it has concessions.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

public class BookingListLinkedConcessionsItem extends BookingListConcessionsItem {

    final Booking booking;

    /**
     * Starts false; setInsertedTrue is the only way it changes, and nothing here resets it.
     */
    Boolean inserted;

    BookingListTicketsItem ticketsItem;

    String title;

    public BookingListLinkedConcessionsItem(Booking booking, IBookingCollectionService bookingCollectionService) {
        super(booking, bookingCollectionService);
        this.booking = booking;
        inserted = false;
        title = "";
    }

    @Override
    public String getTitle() {
        // A non-empty title, whether set by setTitle or built on an earlier call, is returned as
        // it is, so later changes to the concessions are not reflected.
        if(!this.title.isEmpty()) {
            return this.title;
        } else {
            for( BookingConcession concession : booking.concessions )  {
                title += ", " + concession.description;
            }
            // Each description was prefixed with a comma and a space, so removing the first one
            // leaves, for example, "Popcorn, Coke" for the descriptions Popcorn and Coke.
            title = title.replaceFirst(", ", "");

            return title;
        }
    }

    public BookingListTicketsItem getTicketsItem() {
        return ticketsItem;
    }

    public void setTicketsItem(BookingListTicketsItem ticketsItem) {
        this.ticketsItem = ticketsItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public BookingListAdapter.ItemType getItemType() {
        return BookingListAdapter.ItemType.LinkedConcessions;
    }

    public String getLinkedBookingId() {
        return booking.LinkedBookingId;
    }

    public void setInsertedTrue() {
        inserted = true;
    }

    public boolean getInserted() {
        return this.inserted;
    }

    @Override
    public boolean showInSection(BookingListComponent.Section section) {
        boolean show = false;
        if (!booking.concessions.isEmpty()) {
            switch (section) {
                case BOOKINGS:
                    show = true;
                    break;
                case PAST_PURCHASES:
                    show = true;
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
}

/*
 * Orders booking list items by transaction ID. The order is ascending for the BOOKINGS section and
 * descending for PAST_PURCHASES and BOTH.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;
public class BookingListItemTransactionIdComparator implements Comparator<BookingListPurchaseItem> {

    /**
     * Fixed at construction; a null section throws NullPointerException at the switch.
     */
    private final BookingListComponent.Section section;

    public BookingListItemTransactionIdComparator(BookingListComponent.Section section) {
        this.section = section;
    }

    @Override
    public int compare(BookingListPurchaseItem lhs, BookingListPurchaseItem rhs) {

        final int left = lhs.getTransactionId();
        final int right = rhs.getTransactionId();

        int result = 0;

        switch(section) {
            case BOOKINGS:
                // Left 5 and right 9 give -4, so 5 comes first.
                result = left - right;
                break;
            case PAST_PURCHASES:
            case BOTH:
                // Reversed: left 5 and right 9 give 4, so 9 comes first.
                result = right - left;
                break;
        }
        return result;
    }
}

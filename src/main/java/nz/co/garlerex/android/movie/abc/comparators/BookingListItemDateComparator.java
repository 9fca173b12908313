/*
 * Orders booking list items by date. The order is ascending for the BOOKINGS section and
 * descending for PAST_PURCHASES and BOTH. Items without a date go after dated ones.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;
import org.joda.time.DateTime;

public class BookingListItemDateComparator implements Comparator<BookingListPurchaseItem> {

    /**
     * Fixed at construction; picks the sort direction, and a null section throws
     * NullPointerException at the switch.
     */
    private final BookingListComponent.Section section;

    public BookingListItemDateComparator(BookingListComponent.Section section) {
        this.section = section;
    }

    @Override
    public int compare(BookingListPurchaseItem lhs, BookingListPurchaseItem rhs) {

        int result = 0;
        final DateTime lhsCreationTime = lhs.getDate();
        final DateTime rhsCreationTime = rhs.getDate();
        // Two missing dates compare equal without consulting the section.
        if(lhsCreationTime != null || rhsCreationTime != null) {

            if(lhsCreationTime == null) {
                result = 1;
            } else if (rhsCreationTime == null) {
                result = -1;
            } else {
                switch(section) {
                    case BOOKINGS:
                        result = lhsCreationTime.compareTo(rhsCreationTime);
                        break;
                    case PAST_PURCHASES:
                    case BOTH:
                        // Negating the comparison puts the newer date first.
                        result = -lhsCreationTime.compareTo(rhsCreationTime);
                        break;
                }
            }
        }
        return result;
    }
}

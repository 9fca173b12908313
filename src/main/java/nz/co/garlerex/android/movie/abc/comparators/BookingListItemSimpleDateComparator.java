/*
 * Orders booking list items by their booking's creationTime, oldest first, with missing times last
 * and no section-dependent direction.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;

import org.joda.time.DateTime;

/**
 *
 * Always ascending
 *
 */

public class BookingListItemSimpleDateComparator implements Comparator<BookingListPurchaseItem> {

    @Override
    public int compare(BookingListPurchaseItem lhs, BookingListPurchaseItem rhs) {

        // Reads the booking's creationTime rather than getDate, so getBooking must not return
        // null.
        final DateTime lhsCreationTime = lhs.getBooking().creationTime;
        final DateTime rhsCreationTime = rhs.getBooking().creationTime;
        if(lhsCreationTime == null && rhsCreationTime == null) {
            return 0;
        } else if (lhsCreationTime == null) {
            return 1;
        } else if (rhsCreationTime == null ){
            return -1;
        }

        return lhsCreationTime.compareTo(rhsCreationTime);
    }
}

/*
 * Orders booking list items by title, without regard to case by lower-casing, with missing titles
 * last.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;

/**
 * <p>
 * Compares BookingListPurchaseItem objects based on their Title
 */

public class BookingListItemTitleComparator implements Comparator<BookingListPurchaseItem> {

    @Override
    public int compare(BookingListPurchaseItem lhs, BookingListPurchaseItem rhs) {
        final String leftTitle = lhs.getTitle();
        final String rightTitle = rhs.getTitle();

        if(leftTitle == null && rightTitle == null) {
            return 0;
        } else if (leftTitle == null) {
            return 1;
        } else if (rightTitle == null) {
            return -1;
        }

        // Lower-casing puts "avatar" before "Batman", where plain compareTo would put "Batman"
        // first because upper case sorts lower.
        return leftTitle.toLowerCase().compareTo(rightTitle.toLowerCase());
    }
}

/*
 * Orders BookingConcessions by description, case-sensitively, with empty descriptions placed after
 * the rest.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.BookingConcession;

import unnamed.StringUtils;

/**
 * <p>
 * Compares BookingConcession objects based on their Description
 */

public class BookingConcessionDescriptionComparator implements Comparator<BookingConcession> {

    @Override
    public int compare(BookingConcession lhs, BookingConcession rhs) {

        // Both arguments must be non-null, since their fields are read directly.
        final String leftDescription = lhs.description;
        final String rightDescription = rhs.description;

        // The left side is tested first, so an empty left description returns 1 whatever the right
        // holds.
        if(StringUtils.isEmpty(leftDescription)) {
            return 1;
        } else if(StringUtils.isEmpty(rightDescription)) {
            return -1;
        }

        return leftDescription.compareTo(rightDescription);
    }
}

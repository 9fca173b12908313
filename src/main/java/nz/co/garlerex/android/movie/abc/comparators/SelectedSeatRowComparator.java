/*
 * Sorts selected seats by ascending row index. Seats with equal indices return 0, so a stable sort
 * such as Collections.sort keeps their earlier order.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import unnamed.SeatItem;

public class SelectedSeatRowComparator implements Comparator<SeatItem> {
    @Override
    public int compare(SeatItem lhs, SeatItem rhs) {
        int result = 0;
        if (lhs.RowIndex < rhs.RowIndex) {
            result = -1;
        } else if (lhs.RowIndex > rhs.RowIndex) {
            result = 1;
        }
        return result;
    }
}

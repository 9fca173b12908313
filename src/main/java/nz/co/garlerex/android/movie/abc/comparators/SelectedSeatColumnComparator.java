/*
 * Sorts selected seats by the integer value of their seat label within a row. If either label is
 * not an integer, it compares row labels instead, ignoring case.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import unnamed.Logger2;
import unnamed.SeatItem;

public class SelectedSeatColumnComparator implements Comparator<SeatItem> {

    private final static String TAG = SelectedSeatColumnComparator.class.getSimpleName();

    @Override
    public int compare(SeatItem lhs, SeatItem rhs) {
        int result = 0;

        Integer valA = null;
        Integer valB = null;

        // Parsing as integers puts "9" before "10", whereas string comparison would put "10"
        // first. Text such as "12A" makes Integer.valueOf throw, and the exception is logged. valA
        // or valB then stays null, which selects the row-label fallback.
        try {
            valA = Integer.valueOf(lhs.SeatLabelExcludingRow);
            valB = Integer.valueOf(rhs.SeatLabelExcludingRow);

        } catch (Exception e) {
            Logger2.log(e, TAG);
        }

        // Fall back to the row label when the seat labels are not numeric
        if (valA == null || valB == null) {
            result = lhs.RowLabel.toLowerCase().compareTo(rhs.RowLabel.toLowerCase());
        } else {
            if (valA < valB) {
                result = -1;
            } else if (valA > valB) {
                result = 1;
            }
        }

        return result;
    }
}

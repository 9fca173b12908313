/*
 * Sorts seats by row label and then by seat label within a row, comparing both with
 * AlphanumComparator.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Seat;

public class SeatComparator implements Comparator<Seat> {



    @Override
    public int compare(Seat one, Seat two) {

        int result = -1;
        // A seat whose getSeat() is null comes before any seat that has one, which is the reverse
        // of the null handling in the title and description comparators.
        if(one.getSeat() == null ) {
            if(two.getSeat() == null) {
                result = 0;
            } else {
                result = -1;
            }
        } else if( two.getSeat() == null ) {
            result = 1;
        } else {
            Comparator<String> comparator = new AlphanumComparator();

            result = comparator.compare( one.getRowLabel(), two.getRowLabel());

            if( result == 0 ) {
                result = comparator.compare( one.getSeatLabel(), two.getSeatLabel());
            }
        }


        return result;
    }
}

package nz.co.garlerex.android.movie.abc.comparators;

import android.view.View;

import java.util.Comparator;

/**
 * Sorts Views by their tag order.
 * The tag order must be an integer. The smaller the earlier.
 * If neither view has a tag, they are treated as equal.
 * If only one view has a tag, the one without a tag comes first.
 */
public class ErrorViewComparator implements Comparator<View> {
    /**
     * Both views must be non-null. A non-null tag that is not an Integer throws
     * ClassCastException.
     */
    @Override
    public int compare(View lhs, View rhs) {

        // both are null
        if(lhs.getTag() == null && rhs.getTag() == null) {
            return 0;
        }

        // left is null
        if(lhs.getTag() == null){
            return -1;
        }

        // right is null
        if(rhs.getTag() == null) {
            return 1;
        }

        // compare sequence
        return ((Integer) lhs.getTag()).compareTo((Integer)rhs.getTag());
    }
}

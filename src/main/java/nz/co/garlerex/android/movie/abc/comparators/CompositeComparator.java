/*
 * A comparator that is also an ArrayList of comparators: compare asks them in list order and
 * returns the first non-zero result, so insertion order is priority order, and an empty list
 * compares everything equal.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.ArrayList;
import java.util.Comparator;

/** Composite comparator bundles a set of comparators in priority order, used to compare objects meaningfuly. */
public class CompositeComparator<T> extends ArrayList<Comparator<T>> implements Comparator<T> {

    public CompositeComparator() {
        super();
    }

    @Override
    public int compare(T lhs, T rhs) {
        for(Comparator<T> comparator : this) {
            int result = comparator.compare(lhs, rhs);

            if(result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CompositeComparator)) {
            return false;
        }

        CompositeComparator<T> other = (CompositeComparator<T>) obj;

        // Equality is positional: same size and each pair of comparators equal by their own
        // equals, so [A, B] differs from [B, A].
        if (other.size() != size()) {
            return false;
        }

        for (int i = 0; i < other.size(); i++) {
            if (!other.get(i).equals(get(i))) {
                return false;
            }
        }

        return true;
    }
}

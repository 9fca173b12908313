/*
 * Tracks the smallest and largest values passed to update, using compareTo; both bounds stay null
 * until the first non-null value arrives.
 */
package nz.co.garlerex.android.movie.abc.utils;

/**
 * Keeps track of min and max
 */
public class Boundaries<T extends Comparable> {
    private T min;
    private T max;

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    @SuppressWarnings("unchecked")
    public void update(T newValue) {
        // Null values are ignored, so they never become a bound.
        if (newValue != null) {
            if (min == null) {
                min = newValue;
            } else if (newValue.compareTo(min) < 0) {
                min = newValue;
            }

            if (max == null) {
                max = newValue;
            } else if (newValue.compareTo(max) > 0) {
                max = newValue;
            }
        }
    }
}

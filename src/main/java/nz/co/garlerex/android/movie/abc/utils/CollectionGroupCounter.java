/*
 * Counts each distinct element of a collection once, at construction, keyed by equals and
 * hashCode, and answers per-item counts afterwards.
 */
package nz.co.garlerex.android.movie.abc.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts how many times an element appears in a Collection
 */
public class CollectionGroupCounter<T> {

    private Map<T, Integer> lookup = new HashMap<>();

    public CollectionGroupCounter(Collection<T> collection) {
        for (T item : collection) {
            lookup.put(item, lookup.containsKey(item) ? lookup.get(item) + 1 : 1);
        }
    }

    public Set<T> getUniqueItems() {
        return lookup.keySet();
    }

    /**
     * Items never seen report zero rather than null.
     */
    public int getCount(T item) {
        return lookup.containsKey(item) ? lookup.get(item) : 0;
    }
}

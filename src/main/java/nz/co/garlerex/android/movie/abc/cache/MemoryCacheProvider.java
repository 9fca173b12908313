/*
 * Heap-backed CacheProvider in a plain HashMap with no size limit or expiry. Values are cast to
 * the caller's type on read, so a wrong type surfaces as a ClassCastException where the caller
 * uses the result.
 */
package nz.co.garlerex.android.movie.abc.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemoryCacheProvider implements CacheProvider {

    private final Map<String, Object> mItems = new HashMap<>();

    @Override
    public <T> T getItem(final String key) {
        return (T) mItems.get(key);
    }

    @Override
    public <T> boolean setItem(final String key, final T item) {
        mItems.put(key, item);
        // The result is false in every case, so callers cannot use it to tell whether the item was
        // stored.
        return false;
    }

    @Override
    public <T> T removeItem(final String key) {
        T item = (T) mItems.get(key);
        mItems.remove(key);
        return item;
    }

    @Override
    public int removeItems(String startingWith) {
        int itemsRemovedCount = 0;
        // Iterates over a copy of the key set so removing entries inside the loop does not throw
        // ConcurrentModificationException.
        for (final String key : new ArrayList<>(mItems.keySet())) {
            // Prefix match: "movie_" removes "movie_1" and "movie_2" but not "old_movie_1"; an
            // empty prefix removes every key.
            if (key.startsWith(startingWith)) {
                removeItem(key);
                itemsRemovedCount++;
            }
        }
        return itemsRemovedCount;
    }
}

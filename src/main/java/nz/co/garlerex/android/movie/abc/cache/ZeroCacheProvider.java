/*
 * CacheProvider that stores nothing: reads and removals return null, setItem returns false and
 * removeItems reports zero, so every lookup misses.
 */
package nz.co.garlerex.android.movie.abc.cache;

public class ZeroCacheProvider implements CacheProvider {

    @Override
    public <T> T getItem(String key) {
        return null;
    }

    @Override
    public <T> boolean setItem(String key, T item) {
        return false;
    }

    @Override
    public <T> T removeItem(String key) {
        return null;
    }

    @Override
    public int removeItems(String key) {
        return 0;
    }

}

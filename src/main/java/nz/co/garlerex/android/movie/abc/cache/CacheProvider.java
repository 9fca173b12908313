/*
 * Contract for a string-keyed cache of values of any type, with bulk removal by a search string.
 */
package nz.co.garlerex.android.movie.abc.cache;

public interface CacheProvider {

    <T> T getItem(String key);

    <T> boolean setItem(String key, T item);

    <T> T removeItem(String key);

    int removeItems(String searchString);

}

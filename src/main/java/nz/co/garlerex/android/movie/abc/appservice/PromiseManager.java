/*
 * Stores jdeferred promises under string keys, where they can be checked for, added, or fetched
 * with caller-chosen type parameters.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import org.jdeferred.Promise;

public interface PromiseManager {
    boolean contains(String key);
    <D, F, P> Promise<D, F, P> get(final String key);
    <D, F, P> void add(final String key, final Promise<D, F, P> promise);
}

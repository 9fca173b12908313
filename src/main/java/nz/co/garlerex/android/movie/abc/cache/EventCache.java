/*
 * Contract for holding back events of registered classes and reposting them later.
 */
package nz.co.garlerex.android.movie.abc.cache;

public interface EventCache {

    boolean registerEvent(Class<?> classToRegister);

    void postCachedEvents();

    void unregisterEvent(Class<?> classToUnregister);
}

/*
 * Keeps each promise in a HashMap only until it settles; add attaches an always callback that
 * removes the key on resolve or reject.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.HashMap;
import java.util.Map;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

public class PromiseManagerImpl implements PromiseManager {
    /**
     * Values are held as Object, so get casts unchecked; a wrong type argument only fails later,
     * where the result is used.
     */
    final Map<String, Object> map = new HashMap<>();

    @Override
    public boolean contains(final String key) {
        return map.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D, F, P> Promise<D, F, P> get(final String key) {
        return (Promise<D, F, P>) map.get(key);
    }

    @Override
    public <D, F, P> void add(final String key, final Promise<D, F, P> promise) {
        // If the promise has already settled, jdeferred runs the always callback at once and the
        // entry is removed straight away. Adding under an existing key replaces that entry, and
        // the old promise's callback will later remove the new one.
        map.put(key, promise);
        promise.always(new AlwaysCallback<D, F>() {
            @Override
            public void onAlways(Promise.State state, D resolved, F rejected) {
                map.remove(key);
            }
        });
    }
}

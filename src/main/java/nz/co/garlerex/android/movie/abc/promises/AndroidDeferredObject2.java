/*
 * Subclass of jdeferred's AndroidDeferredObject that only adds a public no-argument constructor
 * calling the matching super constructor; it adds no behaviour of its own.
 */
package nz.co.garlerex.android.movie.abc.promises;

import org.jdeferred.android.AndroidDeferredObject;

/**
 * A deferred that is resolved and rejected directly and delivers its callbacks on the Android main
 * thread.
 */
public class AndroidDeferredObject2<D, F, P> extends AndroidDeferredObject<D, F, P> {

    public AndroidDeferredObject2() {
        super();
    }
}

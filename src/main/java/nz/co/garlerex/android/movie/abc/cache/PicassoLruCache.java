/*
 * Supplies one Picasso memory LruCache, created on the first get from the context and kept in a
 * static field so every provider instance returns the same one.
 */
package nz.co.garlerex.android.movie.abc.cache;

import android.content.Context;

import com.squareup.picasso.LruCache;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class PicassoLruCache implements Provider<LruCache> {

    private final Context context;
    private static LruCache lruCache;

    @Inject
    public PicassoLruCache(Context context) {
        this.context = context;
    }

    @Override
    public LruCache get() {
        if (lruCache == null) {
            lruCache = new LruCache(context);
        }
        return lruCache;
    }
}

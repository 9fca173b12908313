/*
 * Creates, at injection time, a Volley request queue that runs over an OkHttp3-based stack and an
 * image loader whose in-memory bitmap cache is sized from the display, then hands both out through
 * getters. The two live in static fields, so every instance returns the pair set by the most
 * recent construction, and the getters expect a constructor to have run first.
 */
package nz.co.garlerex.android.movie.abc.service.volley;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import nz.co.garlerex.android.movie.abc.VistaApplication;

import unnamed.Checks;
import com.google.inject.Inject;

public class VolleyProvider {
    private static final String TAG = VolleyProvider.class.getSimpleName();

    /**
     * Static, so a second construction replaces the queue and loader that every earlier instance
     * returns.
     */
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    @Inject
    public VolleyProvider(final VistaApplication aVistaApplication) {
        mRequestQueue = Volley.newRequestQueue(aVistaApplication, new OkHttp3Stack(aVistaApplication));
        int memClass = getCacheSize(aVistaApplication);
        mImageLoader = new ImageLoader(mRequestQueue, new LruBitmapCache(memClass));
    }

    // Room for three full screens of 4-byte pixels
    private int getCacheSize(final Context aContext) {
        final DisplayMetrics displayMetrics = aContext.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // For a 1080 by 1920 display this is 8,294,400 bytes, so the cache is given 24,883,200.
        final int screenBytes = screenWidth * screenHeight * 4;
        return (screenBytes * 3);
    }

    public RequestQueue getRequestQueue() {
        Checks.checkArgument(mRequestQueue != null,
                "You must initialise the queue by calling VolleyProvider.INSTANCE.setupAnalyticsService(context), preferably in an Application.onCreate override.");
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        Checks.checkArgument(mImageLoader != null,
                "You must initialise the queue by calling VolleyProvider.INSTANCE.setupAnalyticsService(context), preferably in an Application.onCreate override.");
        return mImageLoader;
    }
}

/*
 * Supplies a Picasso instance that is built once and kept in a static field shared by every
 * provider instance. Its downloads go through an OkHttp client that has the named disk cache and
 * the failed-request interceptor, and its memory cache is the named LruCache. Each get call also
 * clears the interceptor's remembered failures, so URLs that failed before are fetched again.
 */
package nz.co.garlerex.android.movie.abc.cache;

import android.content.Context;

import com.google.inject.name.Named;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class PicassoCacheProvider implements Provider<Picasso> {

    public static final String PICASSO = "Picasso";
    /**
     * Static, so it is built from the dependencies of whichever provider instance first calls get;
     * caches injected into later instances are not used.
     */
    private static Picasso picasso;
    private final Context context;
    private final Cache okHttpDiskCache;
    private final LruCache lruCache;
    private final InterceptorWithCache interceptorWithCache;

    @Inject
    public PicassoCacheProvider(Context context, @Named(PICASSO) Cache okHttpDiskCache, @Named(PICASSO) LruCache lruCache, InterceptorWithCache interceptorWithCache) {
        this.context = context;
        this.okHttpDiskCache = okHttpDiskCache;
        this.lruCache = lruCache;
        this.interceptorWithCache = interceptorWithCache;
    }

    @Override
    public Picasso get() {
        createPicassoSingletonIfNecessary();
        // Runs on every call, including when Picasso already existed.
        interceptorWithCache.clearFailedRequestsCache();
        return picasso;
    }

    private void createPicassoSingletonIfNecessary() {
        if (picasso == null) {
            // addInterceptor makes it an application interceptor, so a remembered failure is
            // returned before OkHttp's disk cache is consulted.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(okHttpDiskCache).addInterceptor(interceptorWithCache);
            OkHttpClient okHttpClient = builder.build();
            OkHttp3Downloader okHttpDownloader = new OkHttp3Downloader(okHttpClient);
			Picasso.Builder builder1 = new Picasso.Builder(context);
			builder1.memoryCache(lruCache);
			builder1.downloader(okHttpDownloader);
            picasso = builder1.build();
        }
    }
}

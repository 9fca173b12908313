/*
 * Holds the injected Picasso OkHttp disk cache and in-memory LruCache and empties both on request.
 */
package nz.co.garlerex.android.movie.abc.utils;

import com.google.inject.name.Named;
import com.squareup.picasso.LruCache;

import java.io.IOException;

import okhttp3.Cache;

import com.google.inject.Inject;
import unnamed.Logger2;

public class PicassoUtils {
	private final Cache cache;
	private final LruCache lruCache;

	@Inject
	public PicassoUtils(@Named("Picasso") Cache cache
			, @Named("Picasso") LruCache lruCache) {
		this.cache = cache;
		this.lruCache = lruCache;
	}

	public void clearOkHttpDiskCache(){
		try {
			// If evictAll throws IOException, the memory cache is not cleared, because the
			// exception skips the next line.
			cache.evictAll();
			lruCache.clear();
		} catch (IOException e) {
			Logger2.logException(e, "");
		}
	}
}

/*
 * Guice bindings for the cache package. The key-value cache, the failed-request interceptor and
 * the event cache are bound as singletons. Picasso, its OkHttp disk cache and its memory cache
 * come from providers. The disk cache and memory cache are bound under the name "Picasso" so that
 * PicassoCacheProvider can inject them by that qualifier.
 */
package nz.co.garlerex.android.movie.abc.cache;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.utils.PicassoUtils;

import okhttp3.Cache;

public class CacheModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(CacheProvider.class).to(MemoryCacheProvider.class).in(Singleton.class);
        bind(InterceptorWithCache.class).to(InterceptorWithCacheImpl.class).in(Singleton.class);
        // There is no scope here, so Guice asks the provider on each injection; the provider
        // itself keeps one instance in a static field.
        bind(Picasso.class).toProvider(PicassoCacheProvider.class);
        bind(PicassoUtils.class);
        bind(EventCache.class).to(EventCacheImpl.class).in(Singleton.class);
        bind(Cache.class).annotatedWith(Names.named("Picasso")).toProvider(PicassoDiskCacheProvider.class);
        bind(LruCache.class).annotatedWith(Names.named("Picasso")).toProvider(PicassoLruCache.class);
    }
}

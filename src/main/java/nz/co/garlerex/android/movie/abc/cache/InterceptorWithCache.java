/*
 * OkHttp interceptor whose remembered failed responses can be cleared.
 */
package nz.co.garlerex.android.movie.abc.cache;

import okhttp3.Interceptor;

public interface InterceptorWithCache extends Interceptor {
    void clearFailedRequestsCache();
}

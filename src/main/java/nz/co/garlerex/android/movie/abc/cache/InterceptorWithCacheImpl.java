/*
 * OkHttp interceptor that remembers the first response per URL that is neither successful nor a
 * redirect. Later requests to that URL get the stored response without going to the network, until
 * clearFailedRequestsCache empties the map.
 */
package nz.co.garlerex.android.movie.abc.cache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class InterceptorWithCacheImpl implements InterceptorWithCache {

    /**
     * Keyed by the full HttpUrl, so URLs differing only in query are separate entries; the map has
     * no size limit.
     */
    private final Map<HttpUrl, Response> failedRequestsCache = new HashMap<>();

    @Override
    public void clearFailedRequestsCache() {
        failedRequestsCache.clear();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        HttpUrl url = request.url();

        if (failedRequestsCache.containsKey(url)) {
            response = failedRequestsCache.get(url);
        } else {
            response = chain.proceed(request);
            // A 404 is stored, while a 200 or a 301 passes through unstored.
            if(!response.isSuccessful() && !response.isRedirect()) {
                failedRequestsCache.put(url, response);
            }
        }

        return response;
    }
}

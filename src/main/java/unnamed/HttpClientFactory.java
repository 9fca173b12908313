/*
 * Assembles one Apache HttpClient: first shared connection parameters, then a scheme registry for
 * ports 80 and 443, and finally a thread-safe pooling manager built from both. Each call to create
 * makes a new client with its own pool, so a caller that wants connections reused must keep the
 * returned instance.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds the Apache HTTP client used for DELETE requests that carry a body: a thread-safe
 * connection manager for http and https, with 30-second connect and read timeouts.
 */
public final class HttpClientFactory
{
    /**
     * Used both as the connect timeout and as the socket read timeout.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    private HttpClientFactory()
    {
    }

    public static HttpClient create(Context context)
    {
        BasicHttpParams params = new BasicHttpParams();
        // Skips probing a pooled connection before each request, which saves time on every reuse.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 8 KB socket buffer.
        HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        // The longest wait for data on an open connection before the request fails.
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        // The package name as user agent; with a null context the fixed text "android" is sent.
        HttpProtocolParams.setUserAgent(params, context == null ? "android" : context.getPackageName());

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // https uses the platform's default SSL socket factory.
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The pooling manager lets the same client serve requests from several threads.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}

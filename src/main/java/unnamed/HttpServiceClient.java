/*
 * Builds query objects for a service whose root URL and version come from ServiceBase. Each call
 * to createQuery makes a new Apache HttpClient with fixed timeouts, buffer size and a user agent
 * that carries the version. It then hands that client, the media type for the current response
 * format, the version, the base URL and the entity set name to an ODataQuery. The format defaults
 * to JSON in ServiceBase, so queries ask for application/json unless the format is ATOM.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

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
 * An HTTP or HTTPS service client interface.
 */
public class HttpServiceClient extends ServiceBase {

    private final int bufferSize = 8 * 1024;

    private final int connectTimeoutSeconds = 30;

    private final int socketTimeoutSeconds = 30;

    private final int httpPort = 80;

    private final int httpsPort = 443;


    public HttpServiceClient(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Creates a ServiceClient
     *
     * @param baseUrl The Base URL.
     * @param version The version to use.
     */
    public HttpServiceClient(String baseUrl, String version) {
        super(baseUrl);
        // Runs after super so the given version replaces the "3.0" default set by ServiceBase.
        this.setVersion(version);
    }

    /**
     * Gets the media type for the format.
     *
     * @return the media type
     */
    private String getMediaType() {
        String mediaType;

        // ATOM maps to "application/atom+xml"; JSON, and any other constant added later, falls
        // through to "application/json".
        switch (this.getFormat()) {
            case ATOM:
                mediaType = "application/atom+xml";
                break;
            case JSON:
            default:
                mediaType = "application/json";
        }

        return mediaType;
    }

    private HttpClient createHttpClient(String userAgentString, String userAgentVersion) {
        BasicHttpParams params = new BasicHttpParams();

        // Stale-connection checks are off, so a pooled connection that the server closed is only
        // found out when a request on it fails.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, bufferSize);

        // 30 seconds converts to 30000 ms, which fits in an int, so the cast loses nothing.
        HttpConnectionParams.setConnectionTimeout(params, (int) TimeUnit.SECONDS.toMillis(connectTimeoutSeconds));
        HttpConnectionParams.setSoTimeout(params, (int) TimeUnit.SECONDS.toMillis(socketTimeoutSeconds));

        // With version "3.0" the header reads "com.example.android.network.odata/3.0" when called
        // from createQuery.
        HttpProtocolParams.setUserAgent(params, userAgentString + "/" + userAgentVersion);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), httpsPort));

        // The thread-safe manager lets one client serve requests from several threads through a
        // shared connection pool.
        ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(params, registry);

        return new DefaultHttpClient(clientConnectionManager, params);
    }

    /**
     * Constructs a query for a resource.
     */
    public <T> ODataQuery<T> createQuery(Class<T> entityType, String entitySetName) {
        // A fresh client and connection manager is built on every call, so queries do not share
        // pooled connections.
        HttpClient httpClient = createHttpClient("com.example.android.network.odata", this.getVersion());
        return new ODataQuery<>(httpClient, this.getMediaType(), this.getVersion(), this.getBaseUrl(), entitySetName, entityType);
    }
}

/*
 * Base for the GET, POST and DELETE request types: it sets a 60-second timeout with one retry,
 * merges global headers from VistaSettings with optional per-request ones, and turns the raw reply
 * into an instance of the given response class. Subclasses choose only the HTTP method and
 * response type, JsonRequest carries the body, and Volley calls parseNetworkResponse before
 * delivering the typed result or a ParseError to the listeners.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;

import unnamed.GsonParser;
import unnamed.Logger;

public abstract class VistaVolleyJsonRequest<T> extends JsonRequest<T> {
    /**
     * Public and not final, and it is read once in the constructor, so changing it affects only
     * requests built afterwards.
     */
    public static int DEFAULT_TIMEOUT_MS = 60000;
    private final Class<T> mResponseClass;
    public final String url;
    public final String requestBody;
    public final Listener<T> listener;
    /**
     * Null when no per-request headers were given, and getHeaders checks for that.
     */
    protected final Map<String, String> mHeaders;

    public VistaVolleyJsonRequest(int method, String url, String requestBody,
                                  Class<T> responseClass, Listener<T> listener, ErrorListener errorListener) {
        this(method, url, requestBody, responseClass, listener, errorListener, null);

    }

    public VistaVolleyJsonRequest(int method, String url, String requestBody,
                                  Class<T> responseClass, Listener<T> listener, ErrorListener errorListener, final Map<String, String> aHeaders) {

        super(method, url, requestBody, listener, errorListener);
        this.url = url;
        this.requestBody = requestBody;
        this.listener = listener;
        // Under DefaultRetryPolicy the retry's timeout is the timeout plus the timeout times the
        // multiplier, so 60000 ms on the first attempt and 120000 ms on the single retry.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1f));
        this.mResponseClass = responseClass;
        this.mHeaders = aHeaders;
    }

    @Override
    public Map<String, String> getHeaders() {

        // A fresh map on each call, so neither the settings headers nor mHeaders are changed by
        // the merge.
        Map<String, String> requestHeaders = new HashMap<>();

        // add global request headers
        requestHeaders.putAll(VistaSettings.INSTANCE.getRequestHeaders());

        // add any request specific params
        if (mHeaders != null)
            requestHeaders.putAll(mHeaders);

        return requestHeaders;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Decodes the bytes with the charset from the response headers, and any failure, including
        // a JSON mismatch, becomes a ParseError instead of an exception escaping to Volley.
        Response<T> result;
        try {
            String json =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result =
                    Response.success(GsonParser.fromJson(json, mResponseClass),
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e, "UnsupportedEncodingException");
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            Logger.logError(e, "Exception");
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}

/*
 * Fixes the HTTP method to GET for the shared JSON request base and passes a null body from both
 * constructors.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

public class VistaVolleyGetRequest<T> extends VistaVolleyJsonRequest<T> {

    public VistaVolleyGetRequest(final String url, final Class<T> responseClass,
                                 final Listener<T> aListener, final ErrorListener aErrorListener) {
        // GET requests carry no request body
        super(Method.GET, url, null, responseClass, aListener, aErrorListener);
    }

    /**
     * Takes per-request headers, which getHeaders lays over the global ones, so a key given here
     * wins over the same key from the settings.
     */
    public VistaVolleyGetRequest(final String url, final Class<T> responseClass,
                                 final Listener<T> aListener, final ErrorListener aErrorListener, final Map<String, String> headers) {
        super(Method.GET, url, null, responseClass, aListener, aErrorListener, headers);
    }
}

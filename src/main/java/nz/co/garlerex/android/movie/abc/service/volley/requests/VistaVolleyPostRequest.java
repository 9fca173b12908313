/*
 * Fixes the HTTP method to POST for the shared JSON request base, where the caller supplies the
 * JSON body string and the reply is parsed into the given class.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class VistaVolleyPostRequest<T> extends VistaVolleyJsonRequest<T> {

    public VistaVolleyPostRequest(String url, String requestBody, Class<T> responseClass,
                                  Listener<T> listener, ErrorListener errorListener) {
        super(Method.POST, url, requestBody, responseClass, listener, errorListener);
    }
}

/*
 * Fixes the HTTP method to DELETE for the shared JSON request base, passing the caller's body
 * through unchanged so that a DELETE can carry JSON.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class VistaVolleyDeleteRequest<T> extends VistaVolleyJsonRequest<T> {

    public VistaVolleyDeleteRequest(String url, String requestBody, Class<T> responseClass, Listener<T> listener,
                                  ErrorListener errorListener) {
        super(Method.DELETE, url, requestBody, responseClass, listener, errorListener);
    }

}

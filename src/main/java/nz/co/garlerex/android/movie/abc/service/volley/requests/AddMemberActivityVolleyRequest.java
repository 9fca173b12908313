/*
 * Sends a caller-built JSON string by POST to the given URL and has the shared JSON request base
 * parse the reply into an AddMemberActivityResponse for the listener.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.AddMemberActivityResponse;

public class AddMemberActivityVolleyRequest extends VistaVolleyPostRequest<AddMemberActivityResponse> {
    public AddMemberActivityVolleyRequest(String url, String requestBody,
                                          Listener<AddMemberActivityResponse> listener, ErrorListener errorListener) {
        super(url, requestBody, AddMemberActivityResponse.class, listener, errorListener);
    }
}

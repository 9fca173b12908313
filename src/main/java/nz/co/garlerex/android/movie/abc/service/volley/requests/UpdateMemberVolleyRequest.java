/*
 * POSTs an already serialised JSON body and parses the reply as the general Response type, sharing
 * the base class's timeout, retry and header handling.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.Response;

public class UpdateMemberVolleyRequest extends VistaVolleyPostRequest<Response> {
    public UpdateMemberVolleyRequest(String url, String requestBody, Listener<Response> listener,
                                     ErrorListener errorListener) {
        super(url, requestBody, Response.class, listener, errorListener);
    }
}

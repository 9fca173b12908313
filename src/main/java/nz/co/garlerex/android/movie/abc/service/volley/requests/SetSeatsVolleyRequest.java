/*
 * POSTs a caller-built JSON body and parses the reply into a SetSelectedSeatsResponse, with parse
 * failures reaching the error listener as a ParseError.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.SetSelectedSeatsResponse;

public class SetSeatsVolleyRequest extends VistaVolleyPostRequest<SetSelectedSeatsResponse> {

    public SetSeatsVolleyRequest(String url, String requestBody, Listener<SetSelectedSeatsResponse> listener, ErrorListener errorListener) {
        super(url, requestBody, SetSelectedSeatsResponse.class, listener, errorListener);
    }
}

/*
 * POSTs a caller-supplied JSON body and parses the reply into a LoyaltyResponse, while timeout,
 * retry and headers come from the shared JSON request base.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.LoyaltyResponse;

public class LoyaltyMemberVolleyRequest extends VistaVolleyPostRequest<LoyaltyResponse> {
    public LoyaltyMemberVolleyRequest(String url, String requestBody, Listener<LoyaltyResponse> listener,
                                      ErrorListener errorListener) {
        super(url, requestBody, LoyaltyResponse.class, listener, errorListener);
    }
}

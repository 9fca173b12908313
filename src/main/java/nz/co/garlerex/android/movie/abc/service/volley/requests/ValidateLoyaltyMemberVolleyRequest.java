/*
 * POSTs a caller-built JSON body and parses the reply into a ValidateMemberResponse, and a reply
 * that cannot be decoded reaches the error listener instead of the listener.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;

public class ValidateLoyaltyMemberVolleyRequest extends VistaVolleyPostRequest<ValidateMemberResponse> {
    public ValidateLoyaltyMemberVolleyRequest(String url, String requestBody,
                                              Listener<ValidateMemberResponse> listener, ErrorListener errorListener) {
        super(url, requestBody, ValidateMemberResponse.class, listener, errorListener);
    }
}

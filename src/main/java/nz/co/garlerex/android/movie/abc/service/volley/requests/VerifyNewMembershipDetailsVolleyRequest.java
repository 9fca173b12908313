/*
 * POSTs a caller-built JSON body and parses the reply into a VerifyNewMembershipDetailsResponse,
 * with the global headers from the settings singleton attached and at most one retry.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.VerifyNewMembershipDetailsResponse;

public class VerifyNewMembershipDetailsVolleyRequest extends VistaVolleyPostRequest<VerifyNewMembershipDetailsResponse> {
    public VerifyNewMembershipDetailsVolleyRequest(String url, String requestBody,
                                                   Listener<VerifyNewMembershipDetailsResponse> listener,
                                                   ErrorListener errorListener) {
        super(url, requestBody, VerifyNewMembershipDetailsResponse.class, listener, errorListener);
    }
}

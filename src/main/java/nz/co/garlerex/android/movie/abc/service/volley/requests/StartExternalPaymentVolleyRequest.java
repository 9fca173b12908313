/*
 * POSTs a caller-built JSON body and deserialises the reply into a StandardCheckoutResult through
 * the base class's GsonParser step.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import unnamed.StandardCheckoutResult;

public class StartExternalPaymentVolleyRequest extends VistaVolleyPostRequest<StandardCheckoutResult> {
    public StartExternalPaymentVolleyRequest(String url, String requestBody, Listener<StandardCheckoutResult> listener, ErrorListener errorListener) {
        super(url, requestBody, StandardCheckoutResult.class, listener, errorListener);

    }
}

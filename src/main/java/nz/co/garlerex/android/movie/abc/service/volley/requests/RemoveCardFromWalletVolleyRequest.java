/*
 * Sends a DELETE that carries a JSON body and parses the reply into a
 * RemoveCardFromWalletResponse, taking the body either as a string or as a request object.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;

import nz.co.garlerex.android.framework.service.requests.RemoveCardFromWalletRequest;
import nz.co.garlerex.android.framework.service.responses.RemoveCardFromWalletResponse;

public class RemoveCardFromWalletVolleyRequest extends VistaVolleyDeleteRequest<RemoveCardFromWalletResponse> {

    public RemoveCardFromWalletVolleyRequest(String url, String requestBody,
                                             Listener<RemoveCardFromWalletResponse> listener, ErrorListener errorListener) {
        super(url, requestBody, RemoveCardFromWalletResponse.class, listener, errorListener);
    }

    /**
     * Gson turns the request object into the body here, so a null object becomes the JSON text
     * null rather than an empty body.
     */
    public RemoveCardFromWalletVolleyRequest(String url, RemoveCardFromWalletRequest removeCardFromWalletRequest,
                                             Listener<RemoveCardFromWalletResponse> listener,
                                             ErrorListener errorListener) {
        super(url, new Gson().toJson(removeCardFromWalletRequest),
                RemoveCardFromWalletResponse.class, listener, errorListener);
    }
}

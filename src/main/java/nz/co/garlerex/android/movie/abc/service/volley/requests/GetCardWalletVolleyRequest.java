/*
 * Posts a card wallet query and parses the reply into a GetCardWalletResponse, taking the body
 * either as a ready JSON string or as a request object.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;

import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;

public class GetCardWalletVolleyRequest extends VistaVolleyPostRequest<GetCardWalletResponse> {

    public GetCardWalletVolleyRequest(String url, String requestBody,
                                      Listener<GetCardWalletResponse> listener, ErrorListener errorListener) {
        super(url, requestBody, GetCardWalletResponse.class, listener, errorListener);
    }

    /**
     * Serialises the request object with a fresh Gson instance, so the body holds whatever fields
     * Gson writes for that type.
     */
    public GetCardWalletVolleyRequest(String url, GetCardWalletRequest getCardWalletRequest, Listener<GetCardWalletResponse> listener, ErrorListener errorListener) {
        super(url, new Gson().toJson(getCardWalletRequest), GetCardWalletResponse.class, listener, errorListener);
    }
}

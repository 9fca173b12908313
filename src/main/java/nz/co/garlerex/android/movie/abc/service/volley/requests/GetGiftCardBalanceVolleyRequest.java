/*
 * Fetches by GET with no body and only the global headers, parsing the JSON reply into a
 * GetGiftCardBalanceResponse for the listener.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.GetGiftCardBalanceResponse;

public class GetGiftCardBalanceVolleyRequest extends VistaVolleyGetRequest<GetGiftCardBalanceResponse> {
    public GetGiftCardBalanceVolleyRequest(String url, Listener<GetGiftCardBalanceResponse> listener, ErrorListener errorListener) {
        super(url, GetGiftCardBalanceResponse.class, listener, errorListener);
    }

}

/*
 * Issues a GET with no body to the given URL and parses the JSON reply into concession items
 * grouped by tabs, sending only the global request headers.
 */
package nz.co.garlerex.android.movie.abc.service.volley.requests;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import nz.co.garlerex.android.framework.service.responses.GetConcessionItemsGroupedByTabsResponse;

public class GetConcessionsVolleyRequest extends VistaVolleyGetRequest<GetConcessionItemsGroupedByTabsResponse> {
    public GetConcessionsVolleyRequest(String url, Listener<GetConcessionItemsGroupedByTabsResponse> listener, ErrorListener errorListener) {
        super(url, GetConcessionItemsGroupedByTabsResponse.class, listener, errorListener);
    }
}

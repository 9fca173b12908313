/*
 * Fetches the loyalty genre preferences from the OData service, sorted by Name, caches them in
 * PreferenceData and hands them to the caller. executeAsync builds the query URL and its
 * parameters, then queues a Volley GET whose body is read into GenreResponse. The success callback
 * copies the returned array into a list for storage, then completes the listener. Errors go
 * through the inherited getErrorListener, so on failure nothing is stored and the listener is told
 * through that path instead.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.HttpServiceClient;
import unnamed.ODataQuery;
import unnamed.LoyaltyGenrePreference;

public class GetLoyaltyGenrePreferencesOperation extends ServiceOperation {

    private final RequestQueue mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;
    /**
     * Left package-private and final; the anonymous response listener below writes to it when the
     * request succeeds.
     */
    final PreferenceData mPreferenceData;
    public GetLoyaltyGenrePreferencesOperation(VistaApplication application,
                                               RequestQueue requestQueue,
                                               ConnectivitySettings connectivitySettings,
                                               PreferenceData preferenceData ) {
        super(application);

        mRequestQueue = requestQueue;
        mConnectivitySettings = connectivitySettings;
        mPreferenceData = preferenceData;

    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> results) {
        // The query targets the LoyaltyGenrePreferences set; orderBy asks the server to sort by
        // Name, so the stored list keeps the server's order.
        ODataQuery query = new HttpServiceClient(mConnectivitySettings.getODataUrl(),
                "2.0")
                .createQuery(LoyaltyGenrePreference.class, "LoyaltyGenrePreferences")
                .orderBy("Name");

        String url = query.getUrl();

        HashMap<String, String> params = query.getParams();

        // Queuing returns at once; storage and the listener call happen later, in the response or
        // error callback.
        mRequestQueue.add( new VistaVolleyGetRequest<>(url, GenreResponse.class, new Response.Listener<GenreResponse>() {
            @Override
            public void onResponse(GenreResponse response) {
                // save preferences;
                ArrayList<LoyaltyGenrePreference> genres = new ArrayList<LoyaltyGenrePreference>();
                // The array is copied into an ArrayList so the data store gets a list, not the raw
                // response array.
                Collections.addAll(genres, response.value);
                mPreferenceData.setLoyaltyGenres(genres);
                // The listener gets the original array, not the copied list that was stored.
                listener.onOperationComplete(new OperationResult(GetLoyaltyGenrePreferencesOperation.this, response.value));
            }
        }, getErrorListener(listener), params));
    }

    /**
     * The request is given this class, so the response body is read into it and its value array
     * holds the genres.
     */
    class GenreResponse implements Serializable {

        LoyaltyGenrePreference[]  value;
    }
}

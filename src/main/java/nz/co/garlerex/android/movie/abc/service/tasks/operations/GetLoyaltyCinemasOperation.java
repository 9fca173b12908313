/*
 * Fetches the loyalty cinemas from the OData service's "LoyaltyCinemas" set, selecting only each
 * cinema's Name, and saves them into the injected PreferenceData. The GET goes through the
 * RequestQueue passed to the constructor. On success the array in the reply is copied into a list
 * for PreferenceData. The same array is then returned to the listener in an OperationResult, so
 * dependent operations can read it. Errors reach the listener through the inherited error
 * listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.HttpServiceClient;
import unnamed.LoyaltyCinema;
import unnamed.ODataQuery;

/**
 * Async task responsible for fetching loyalty cinemas
 */
public class GetLoyaltyCinemasOperation extends ServiceOperation {
    private final RequestQueue mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;
    final PreferenceData mPreferenceData;

    public GetLoyaltyCinemasOperation(VistaApplication application, RequestQueue requestQueue,
                                      ConnectivitySettings connectivitySettings,
                                      PreferenceData preferenceData) {
        super(application);

        this.mRequestQueue = requestQueue;
        this.mConnectivitySettings = connectivitySettings;
        this.mPreferenceData = preferenceData;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
        String baseUrl = this.mConnectivitySettings.getODataUrl();

        HttpServiceClient client = new HttpServiceClient(baseUrl, "2.0");
        ODataQuery<LoyaltyCinema> query = client.createQuery(LoyaltyCinema.class, "LoyaltyCinemas").select("Name");

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        this.mRequestQueue.add(new VistaVolleyGetRequest<>(url, GenreResponse.class,
                new Response.Listener<GenreResponse>() {
                    @Override
                    public void onResponse(GenreResponse response) {
                        List<LoyaltyCinema> loyaltyCinemas = new ArrayList<>();

                        // Copies the cinemas one by one in reply order; an empty array stores an
                        // empty list.
                        for (LoyaltyCinema loyaltyCinema : response.value) {
                            loyaltyCinemas.add(loyaltyCinema);
                        }

                        // The cinemas are saved before completion is signalled, so whatever runs
                        // on completion finds them already stored.
                        mPreferenceData.setLoyaltyCinemas(loyaltyCinemas);
                        listener.onOperationComplete(new OperationResult(GetLoyaltyCinemasOperation.this,
                                response.value));
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Reply shape for this query, in which the loyalty cinema rows arrive in the value array.
     */
    class GenreResponse implements Serializable {
        LoyaltyCinema[] value;
    }
}

/*
 * Fetches the loyalty reservation settings from the OData GetLoyaltySettings function, caches them
 * in PreferenceData and reports them to the caller. executeAsync builds the query and its
 * parameters, then queues a Volley GET that reads the body straight into ReservationSettings. On
 * success the settings are stored before the listener is completed. Any failure goes through the
 * inherited error listener and leaves the stored settings unchanged.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.HttpServiceClient;
import unnamed.ODataQuery;
import unnamed.ReservationSettings;

public class GetLoyaltySettingsOperation extends ServiceOperation {
    private final RequestQueue mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;
    final PreferenceData mPreferenceData;

    public GetLoyaltySettingsOperation(VistaApplication application,
                                       RequestQueue requestQueue,
                                       ConnectivitySettings connectivitySettings,
                                       PreferenceData preferenceData) {
        super(application);
        mRequestQueue = requestQueue;
        mConnectivitySettings = connectivitySettings;
        mPreferenceData = preferenceData;

    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> results) {
        // The OData base URL is read from the connectivity settings on each run, so a changed
        // endpoint is picked up by the next call.
        String oDataUrl = mConnectivitySettings.getODataUrl();
        HttpServiceClient client = new HttpServiceClient(oDataUrl,
                "2.0");

        // No ordering or extra parameters are added; the function is called with the client's
        // default query.
        ODataQuery query = client.createQuery(ReservationSettings.class, "GetLoyaltySettings");

        String url = query.getUrl();

        HashMap<String, String> params = query.getParams();

        // The response type is ReservationSettings itself, so no wrapper class is needed and the
        // parsed object is stored as received.
        mRequestQueue.add( new VistaVolleyGetRequest<>(url, ReservationSettings.class, new Response.Listener<ReservationSettings>() {
            @Override
            public void onResponse(ReservationSettings response) {
                // save preferences;
                mPreferenceData.setLoyaltySettings(response);
                // The same object that was just stored is passed in the result.
                listener.onOperationComplete(new OperationResult(GetLoyaltySettingsOperation.this, response));
            }
        }, getErrorListener(listener), params));
    }
}

/*
 * Fetches the list of preference types from the OData service, sorted by Name, and caches it in
 * PreferenceData. executeAsync builds the query and queues a Volley GET whose body is read into
 * PreferenceTypeResponse. The success callback walks the returned array and gives each type a new
 * empty Preferences list. It then stores the resulting list and passes that same list to the
 * listener. Errors go through the inherited error listener, and nothing is stored then.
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
import unnamed.ODataQuery;
import unnamed.PreferenceType;

public class GetPreferenceTypesOperation extends ServiceOperation{

    private RequestQueue mRequestQueue;
    private ConnectivitySettings mConnectivitySettings;
    /**
     * Package-private so the anonymous response listener can store the parsed types through it.
     */
    PreferenceData mPreferenceData;

    public GetPreferenceTypesOperation(VistaApplication application,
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

        // The query targets the PreferenceTypes set ordered by Name, and the loop below keeps that
        // order.
        ODataQuery query = new HttpServiceClient(mConnectivitySettings.getODataUrl(),
                "2.0")
                .createQuery(PreferenceType.class, "PreferenceTypes")
                .orderBy("Name");

        String url = query.getUrl();

        HashMap<String, String> params = query.getParams();

        mRequestQueue.add( new VistaVolleyGetRequest<>(url, PreferenceTypeResponse.class, new Response.Listener<PreferenceTypeResponse>() {
            @Override
            public void onResponse(PreferenceTypeResponse response) {
                // save preferences;
                List<PreferenceType> preferenceTypes = new ArrayList<PreferenceType>();

                for (PreferenceType pt : response.value) {

                    // Whatever Preferences the response held is replaced, so each stored type
                    // starts with an empty, non-null list.
                    pt.Preferences = new ArrayList<>();
                    preferenceTypes.add(pt);


                }
                mPreferenceData.setPreferenceTypes(preferenceTypes);
                // Unlike the genre operation, the listener gets the same list that was stored, not
                // the raw array.
                listener.onOperationComplete(new OperationResult(GetPreferenceTypesOperation.this, preferenceTypes));
            }
        }, getErrorListener(listener), params));
    }

    /**
     * The request is given this class, so the body is read into it and the value array holds the
     * preference types.
     */
    class PreferenceTypeResponse implements Serializable{

        PreferenceType[] value;

    }
}

/*
 * Loads the advertising profiles flagged for mobile from the OData service and passes them on as
 * the operation result. executeAsync builds an OData query on AdvertisingProfiles filtered by
 * IsForMobile eq true, then sends a GET with the query's headers through the application's Volley
 * provider queue. The response's value array becomes the result data, which is the
 * AdvertisingProfile array that GetAdvertisingMediaSetsOperation reads from the last previous
 * result.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.AdvertisingProfile;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

public class GetAdvertisingProfilesOperation extends ServiceOperation {
    private final ConnectivitySettings connectivitySettings;

    public GetAdvertisingProfilesOperation(VistaApplication vistaApplication, ConnectivitySettings connectivitySettings) {
        super(vistaApplication);

        this.connectivitySettings = connectivitySettings;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        String homeLocationServiceUrl = connectivitySettings.getODataUrl();
        HttpServiceClient httpClient = new HttpServiceClient(homeLocationServiceUrl, "2.0");
        ODataQuery query = (ODataQuery) httpClient.createQuery(AdvertisingProfile.class, "AdvertisingProfiles").
                filter("IsForMobile eq true");

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        getVistaApplication().getVolleyProvider().getRequestQueue().add(new VistaVolleyGetRequest<AdvertisingProfileODataResponse>(url,
                AdvertisingProfileODataResponse.class,
                new Response.Listener<AdvertisingProfileODataResponse>() {
                    @Override
                    public void onResponse(AdvertisingProfileODataResponse advertisingProfiles) {
                        // Every parsed response counts as success, even when value is null; only
                        // transport errors go to the inherited error listener. A null value here
                        // later makes GetAdvertisingMediaSetsOperation report FailedBadData.
                        listener.onOperationComplete(new OperationResult(
                                GetAdvertisingProfilesOperation.this, advertisingProfiles.value));
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Type the GET response is parsed into; only its value array is read.
     */
    class AdvertisingProfileODataResponse implements Serializable {
        AdvertisingProfile[] value;
    }
}

/*
 * Fetches the advertising media sets that belong to previously loaded advertising profiles from
 * the OData service and stores them in the DataProvider. executeAsync needs earlier results and
 * takes the last one's data as an AdvertisingProfile array. It joins the profile ids into one
 * OData filter and sends a GET through the application's Volley provider queue, with the headers
 * the query supplies. The response's value array is copied into a list for the advertising data
 * and also returned as the operation's data.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.AdvertisingMediaSet;
import unnamed.AdvertisingProfile;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

public class GetAdvertisingMediaSetsOperation extends ServiceOperation {
    final DataProvider dataProvider;
    private final ConnectivitySettings connectivitySettings;

    public GetAdvertisingMediaSetsOperation(VistaApplication vistaApplication, DataProvider dataProvider, ConnectivitySettings connectivitySettings) {
        super(vistaApplication);

        this.dataProvider = dataProvider;
        this.connectivitySettings = connectivitySettings;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        // This operation cannot run first in a chain: a null or empty results list throws, instead
        // of reporting failure through the listener.
        if (previousResults == null || previousResults.isEmpty()) {
            throw new IllegalArgumentException("Previous results are required");
        }

        // Only the last result is read, and its data must be an AdvertisingProfile array. Another
        // type fails the cast, while null data is reported as FailedBadData.
        AdvertisingProfile[] profiles = (AdvertisingProfile[]) previousResults.get(previousResults.size() - 1).getData();
        if (profiles == null) {
            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(this));
            return;
        }

        String homeLocationServiceUrl = connectivitySettings.getODataUrl();
        HttpServiceClient httpClient = new HttpServiceClient(homeLocationServiceUrl, "2.0");

        StringBuilder filterStringBuilder = new StringBuilder();

        // Each profile adds one equality clause, joined by or. For ids A1 and B2 the filter is
        // AdvertisingProfileId eq 'A1' or AdvertisingProfileId eq 'B2'. An empty array leaves the
        // filter string empty.
        for (AdvertisingProfile profile : profiles) {
            if (filterStringBuilder.length() > 0) {
                filterStringBuilder.append(" or ");
            }
            filterStringBuilder.append(String.format("AdvertisingProfileId eq '%s'", profile.getId()));
        }

        ODataQuery query = (ODataQuery) httpClient.createQuery(AdvertisingProfile.class, "AdvertisingMediaSets").filter(filterStringBuilder.toString());

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        // The request goes through the queue from the application's Volley provider rather than an
        // injected one, and it carries the headers produced by the OData query.
        getVistaApplication().getVolleyProvider().getRequestQueue().add(new VistaVolleyGetRequest<AdvertisingMediaODataResponse>(url,
                AdvertisingMediaODataResponse.class,
                new Response.Listener<AdvertisingMediaODataResponse>() {
                    @Override
                    public void onResponse(AdvertisingMediaODataResponse advertising) {
                        // A missing value array is reported as FailedBadData and leaves the stored
                        // advertising data untouched. Otherwise the list is stored before the
                        // listener is told, so code reacting to completion finds the new data in
                        // the DataProvider.
                        if (advertising.value != null) {
                            ArrayList<AdvertisingMediaSet> advertisingMediaSetArrayList = new ArrayList<>(advertising.value.length);
                            Collections.addAll(advertisingMediaSetArrayList, advertising.value);
                            dataProvider.getAdvertisingData().setData(advertisingMediaSetArrayList);
                            listener.onOperationComplete(new OperationResult(
                                    GetAdvertisingMediaSetsOperation.this, advertising.value));
                        } else {
                            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(
                                    GetAdvertisingMediaSetsOperation.this, advertising));
                        }
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Type the GET response is parsed into; onResponse reads only its value array.
     */
    class AdvertisingMediaODataResponse implements Serializable {
        AdvertisingMediaSet[] value;
    }
}

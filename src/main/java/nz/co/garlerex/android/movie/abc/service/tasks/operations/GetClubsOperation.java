/*
 * Fetches the list of clubs from the OData service, selecting only each club's Name, and stores it
 * in the data provider's club data. The array in the reply is copied into a list for storage. The
 * same array is also handed back to the listener inside an OperationResult, so operations that
 * depend on this one can read the clubs from their dependency results.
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
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.Club;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

/**
 * Task responsible for fetching clubs
 */
public class GetClubsOperation extends ServiceOperation {
    final DataProvider dataProvider;
    private final ConnectivitySettings connectivitySettings;

    public GetClubsOperation(VistaApplication application, DataProvider dataProvider,
                             ConnectivitySettings connectivitySettings) {
        super(application);

        this.dataProvider = dataProvider;
        this.connectivitySettings = connectivitySettings;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
        String baseUrl = connectivitySettings.getODataUrl();

        HttpServiceClient client = new HttpServiceClient(baseUrl, "2.0");
        ODataQuery<Club> query = client.createQuery(Club.class, "Clubs").select("Name");

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        RequestQueue requestQueue = getVistaApplication().getVolleyProvider().getRequestQueue();
        requestQueue.add(new VistaVolleyGetRequest<>(url, ClubODataResponse.class,
                new Response.Listener<ClubODataResponse>() {
                    @Override
                    public void onResponse(ClubODataResponse response) {
                        List<Club> clubs = new ArrayList<>();
                        // Copies the array into a separate ArrayList for storage; an empty value
                        // array stores an empty list.
                        Collections.addAll(clubs, response.value);

                        dataProvider.getClubData().setData(clubs);
                        // The result carries the raw array from the reply, not the stored list.
                        listener.onOperationComplete(new OperationResult(GetClubsOperation.this, response.value));
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Matches the OData JSON body, in which the club rows arrive in the value array.
     */
    class ClubODataResponse implements Serializable {
        Club[] value;
    }
}

/*
 * Fetches every customer rating type from the OData service's "CustomerRatingTypes" set and writes
 * the returned array into the injected CustomerRatingTypeData. The GET goes through the
 * RequestQueue passed to the constructor rather than one taken from the application. No select is
 * applied, so each row comes back with all its properties. On success the listener is told of
 * completion without a result, and failures go through the inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CustomerRatingTypeData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.CustomerRatingType;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

/**
 * Get the customer rating types.
 */
public class GetCustomerRatingTypesOperation extends ServiceOperation {

    private final ConnectivitySettings mConnectivitySettings;
    private final RequestQueue mRequestQueue;
    final CustomerRatingTypeData mCustomerRatingTypeData;

    public GetCustomerRatingTypesOperation(VistaApplication vistaApplication,
                                           ConnectivitySettings connectivitySettings,
                                           RequestQueue requestQueue,
                                           CustomerRatingTypeData customerRatingTypeData) {
        super(vistaApplication);

        this.mConnectivitySettings = connectivitySettings;
        this.mRequestQueue = requestQueue;
        this.mCustomerRatingTypeData = customerRatingTypeData;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
        String baseUrl = this.mConnectivitySettings.getODataUrl();

        HttpServiceClient client = new HttpServiceClient(baseUrl, "2.0");

        ODataQuery<CustomerRatingType> query = client.createQuery(CustomerRatingType.class, "CustomerRatingTypes");

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        mRequestQueue.add(new VistaVolleyGetRequest<>(url, CustomerRatingTypesODataResponse.class,
                new Response.Listener<CustomerRatingTypesODataResponse>() {
                    @Override
                    public void onResponse(CustomerRatingTypesODataResponse response) {
                        // The array is stored as received, with no mapping or copying here, before
                        // completion is signalled.
                        mCustomerRatingTypeData.setData(response.value);
                        listener.onOperationComplete();
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Public and static, unlike the inner response classes used by the other OData operations;
     * value holds the rows of the OData reply.
     */
    public static class CustomerRatingTypesODataResponse implements Serializable {
        public CustomerRatingType[] value;

        @Override
        public String toString() {
            return "CustomerRatingTypesODataResponse{" +
                "value=" + Arrays.toString(value) +
                '}';
        }
    }
}

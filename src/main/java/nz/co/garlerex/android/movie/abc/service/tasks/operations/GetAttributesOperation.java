/*
 * Fetches the attributes offered on one sales channel from the OData service and stores them in
 * the data provider's attribute data. executeAsync builds an OData query on the "Attributes" set,
 * turns it into a URL and headers, and queues a GET on the application's Volley queue. When the
 * reply arrives, each returned Attribute2 is mapped to an Attribute model and the list replaces
 * the stored data. Only after that is the listener told the operation completed. Request errors
 * reach the listener through the inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.Attribute2;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

/**
 * Task responsible for fetching attributes
 */
public class GetAttributesOperation extends ServiceOperation {
    private String salesChannel = "CELL";
    final DataProvider dataProvider;

    private final ConnectivitySettings connectivitySettings;

    public GetAttributesOperation(VistaApplication application, String salesChannel, DataProvider dataProvider,
                                  ConnectivitySettings connectivitySettings) {
        super(application);
        this.salesChannel = salesChannel;
        this.dataProvider = dataProvider;
        this.connectivitySettings = connectivitySettings;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
        String baseUrl = connectivitySettings.getODataUrl();

        HttpServiceClient client = new HttpServiceClient(baseUrl, "2.0");
        // The filter keeps rows whose SalesChannels text contains the channel as a substring, so
        // "CELL" yields substringof('CELL',SalesChannels); only the Description property is
        // selected.
        ODataQuery<Attribute2> query = client.createQuery(Attribute2.class, "Attributes")
                .filter(String.format("substringof('%s',SalesChannels)", salesChannel))
                .select("Description");

        String url = query.getUrl();
        HashMap<String, String> headers = query.getHeaders();

        RequestQueue queue = getVistaApplication().getVolleyProvider().getRequestQueue();
        queue.add(new VistaVolleyGetRequest<>(url, AttributeODataResponse.class,
                new Response.Listener<AttributeODataResponse>() {
                    @Override
                    public void onResponse(AttributeODataResponse response) {
                        Mapper mapper = Mapper.INSTANCE;

                        List<Attribute> models = new ArrayList<Attribute>();

                        for (Attribute2 attribute2 : response.value) {
                            models.add(mapper.map(attribute2, Attribute.class));
                        }

                        // The data is stored before completion is signalled, so code that runs on
                        // completion and reads the attribute data sees the new list.
                        dataProvider.getAttributeData().setData(models);
                        listener.onOperationComplete();
                    }
                }, getErrorListener(listener), headers));
    }

    /**
     * Matches the OData JSON body, in which the result rows arrive in the value array.
     */
    class AttributeODataResponse implements Serializable {
        Attribute2[] value;
    }
}

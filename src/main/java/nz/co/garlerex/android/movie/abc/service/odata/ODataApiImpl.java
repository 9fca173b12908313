/*
 * Fetches cinemas, site groups and sales-channel attributes from the OData service at the
 * configured URL, each through one Volley GET request added to the shared request queue. Each
 * public method builds its query string, creates a jdeferred Deferred, hands success and error
 * listeners to the request and returns the deferred's promise at once. The listeners later resolve
 * it with the parsed or mapped result, or reject it with the VolleyError. Site groups and
 * attributes are also written into the shared FilterData and the DataProvider attribute store
 * before the promise resolves, while cinemas come back as the raw response.
 */
package nz.co.garlerex.android.movie.abc.service.odata;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.Attribute2;
import unnamed.Cinema3;
import unnamed.Cinema4;
import unnamed.HttpServiceClient;
import com.google.inject.Inject;
import unnamed.ODataQuery;
import unnamed.SiteGroup2;
import org.apache.commons.lang3.StringUtils;

public class ODataApiImpl implements ODataApi {

    /**
     * Supplies the OData base URL, the client class and the API token; each is read when a request
     * is built.
     */
    private final ConnectivitySettings connectivitySettings;

    private final RequestQueue requestQueue;
    /**
     * Receives the mapped site group list on every successful getSiteGroups call.
     */
    final FilterData filterData;
    /**
     * Its attribute store is replaced by each successful getAttributes call.
     */
    final DataProvider dataProvider;

    @Inject
    public ODataApiImpl(ConnectivitySettings settings, RequestQueue requestQueue, FilterData filterData, DataProvider dataProvider) {
        this.connectivitySettings = settings;
        this.requestQueue = requestQueue;
        this.filterData = filterData;
        this.dataProvider = dataProvider;
    }

    /**
     * Build outgoing headers to include the connectivity api token (when we have it)
     *
     * @return Map containing the required headers for ODATA connectivity
     */
    private Map<String, String> createDefaultHeaders() {
        // All three requests use this overload, so they all send DataServiceVersion 2.0.
        return createDefaultHeaders("2.0");
    }

    /**
     * Build outgoing headers with the given data service version
     *
     * @param versionOverride - the data service version to send, or null if no version header should be sent
     * @return Map containing the required headers for ODATA connectivity
     */
    private Map<String, String> createDefaultHeaders(String versionOverride) {
        // A new map on every call, so each request gets its own headers.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");

        if (versionOverride != null) {
            headers.put("DataServiceVersion", versionOverride);
        }

        headers.put("Prefer", "return-content");

        // The token is read on each call, so a token obtained after construction is still sent; a
        // null or empty token leaves the header out.
        String token = connectivitySettings.getConnectApiToken();

        if (!StringUtils.isEmpty(token)) {
            headers.put("ConnectApiToken", token);
        }

        return headers;
    }

    /**
     * Retrieves list of cinemas from the OData service
     */
    @Override
    public Promise<ODataResponse<Cinema3>, VolleyError, String> getCinemas() {
        //query OData service for all cinemas
        ODataQuery query = new HttpServiceClient(connectivitySettings.getODataUrl())
                .createQuery(Cinema3.class, "Cinemas")
                .orderBy("Name");
        // Orders cinemas by Name on the server; the promise gets the whole response object rather
        // than a list.
        String queryString = query.build();

        final Deferred<ODataResponse<Cinema3>, VolleyError, String> deferred = new DeferredObject<>();
        // The request carries the query string as its URL, the concrete response class to parse
        // into, the two listeners and the headers.
        VistaVolleyGetRequest<CinemaODataResponse> request = new VistaVolleyGetRequest<>(queryString,
                CinemaODataResponse.class,
                new Response.Listener<CinemaODataResponse>() {
                    @Override
                    public void onResponse(CinemaODataResponse response) {
                        //resolve deferred
                        deferred.resolve(response);
                    }
                },
                new Response.ErrorListener() {
                    // Any Volley failure rejects the promise with the error unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //reject deferred
                        deferred.reject(error);
                    }
                }, createDefaultHeaders());

        // The promise is returned before the request completes and stays pending until one of the
        // listeners runs.
        requestQueue.add(request);
        return deferred.promise();
    }

    /**
     * Retrieves list of site groups from the OData service
     */
    @Override
    public Promise<List<SiteGroup>, VolleyError, String> getSiteGroups() {
        //query OData service for all site groups
        ODataQuery siteGroupQuery = new HttpServiceClient(connectivitySettings.getODataUrl())
                .createQuery(SiteGroup2.class, "SiteGroups")
                .expand("Cinemas")
                .select("Cinemas/ID,ID,Name");
        // Expanding Cinemas and selecting only Cinemas/ID, ID and Name limits each group to its
        // id, its name and the ids of its cinemas.
        String queryString = siteGroupQuery.build();

        final Deferred<List<SiteGroup>, VolleyError, String> deferred = new DeferredObject<>();
        VistaVolleyGetRequest<SiteGroupsODataResponse> request = new VistaVolleyGetRequest<>(queryString,
                SiteGroupsODataResponse.class,
                new Response.Listener<SiteGroupsODataResponse>() {
                    @Override
                    public void onResponse(SiteGroupsODataResponse response) {
                        //transform result to SiteGroup objects
                        List<SiteGroup> siteGroups = new ArrayList<SiteGroup>();
                        for (SiteGroup2 dataObject : response.value) {
                            SiteGroup siteGroup = new SiteGroup(
                                    dataObject.ID,
                                    dataObject.Name);
                            // Cinema ids are added in the order the service lists them.
                            for (Cinema4 cinema : dataObject.Cinemas) {
                                siteGroup.addCinemaId(cinema.ID);
                            }
                            siteGroups.add(siteGroup);
                        }

                        // Stored before resolving, so a done callback that reads FilterData
                        // already sees this list.
                        filterData.setSiteGroupData(siteGroups);

                        //resolve deferred with transformed result
                        deferred.resolve(siteGroups);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //reject deferred
                        deferred.reject(error);
                    }
                }, createDefaultHeaders());

        requestQueue.add(request);
        return deferred.promise();
    }

    @Override
    public Promise<List<Attribute>, VolleyError, String> getAttributes() {
        //query odata service with client filtered filter
        ODataQuery query = new HttpServiceClient(connectivitySettings.getODataUrl())
                .createQuery(Attribute2.class, "Attributes")
                .filter(String.format("substringof('%s',SalesChannels)", connectivitySettings.getClientClass()))
                .orderBy("Description");

        // With a client class of "Phone" the filter becomes substringof('Phone',SalesChannels),
        // which keeps only attributes whose SalesChannels text contains it, ordered by
        // Description.
        String queryString = query.build();
        final Deferred<List<Attribute>, VolleyError, String> deferred = new DeferredObject<>();
        VistaVolleyGetRequest<AttributeODataResponse> request = new VistaVolleyGetRequest<>(queryString,
                AttributeODataResponse.class,
                new Response.Listener<AttributeODataResponse>() {
                    @Override
                    public void onResponse(AttributeODataResponse response) {
                        // Each data object is mapped to an Attribute with the shared Mapper
                        // instance, keeping the order the service returned.
                        Mapper mapper = Mapper.INSTANCE;
                        //create attribute models from dataobjects
                        List<Attribute> attributes = new ArrayList<>();
                        for (Attribute2 dataObject : response.value) {
                            attributes.add(mapper.map(dataObject, Attribute.class));
                        }

                        //updates the attribute store
                        dataProvider.getAttributeData().setData(attributes);

                        //resolve deferred with transformed result
                        deferred.resolve(attributes);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //reject deferred
                        deferred.reject(error);
                    }
                }, createDefaultHeaders());

        // Queued now and settled later by whichever listener runs, as in the other two methods.
        requestQueue.add(request);
        return deferred.promise();
    }

    /**
     * These subclasses fix the generic element type in a concrete class, because a class literal
     * such as ODataResponse<Cinema3>.class cannot be written; each one is the type its request
     * parses into.
     */
    private class CinemaODataResponse extends ODataResponse<Cinema3> {
    }

    private class SiteGroupsODataResponse extends ODataResponse<SiteGroup2> {
    }

    private class AttributeODataResponse extends ODataResponse<Attribute2> {
    }
}

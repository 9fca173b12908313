/*
 * Builds RESTData URLs from the host in ConnectivitySettings and from order state, sends them as
 * GET requests through the inherited enqueueRequest, and exposes the replies as jdeferred
 * promises. The generic get bridges Volley's listener pair to a Deferred. The public calls then
 * pipe the parsed response through isBadData, rejecting with a VolleyError that carries HTTP 400
 * when the body is null or its result is not OK. Network failures from get pass through the pipe
 * as rejections without change.
 */
package nz.co.garlerex.android.movie.abc.service.restdata;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.framework.service.responses.GetConcessionItemsGroupedByTabsResponse;
import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.framework.service.responses.SeatPlanResponse;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.ConnectApiBase;
import nz.co.garlerex.android.movie.abc.service.restdata.params.GetConcessionsUrlParams;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.ErrorCode2;
import com.google.inject.Inject;

/**
 * Turns RESTData GET calls into promises, treating any response whose result is not ErrorCode2.OK
 * as a failed request.
 */
public class RestDataApiImpl extends ConnectApiBase implements IRestDataApi {
    /**
     * Source of the host URL, read each time a URL is built, so a changed host applies to the next
     * request.
     */
    private final ConnectivitySettings connectivitySettings;
    /**
     * Supplies the cinema and session ids for the seat-plan URL at the moment it is built.
     */
    private final IOrderStateReader orderState;

	@Inject
	public RestDataApiImpl(ConnectivitySettings connectivitySettings,
						   RequestQueue requestQueue, IOrderStateReader orderState, IUserSessionService userSessionService) {
        super(requestQueue, userSessionService);
		this.connectivitySettings = connectivitySettings;
        this.orderState = orderState;
    }

    private String getBaseUrl()
    {
        return this.connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTData.svc";
    }

    /**
     * Appends the encoded parameters after a '?', e.g.
     * ...concession-items-grouped-by-tabs?cinemaId=7&uniqueWhenRecognition=true.
     */
    private String getConcessionsUrl(GetConcessionsUrlParams getConcessionsUrlParams) {
        return buildQueryUrl(getBaseUrl() + "/concession-items-grouped-by-tabs", getConcessionsUrlParams.getParamsList());

    }

    /**
     * Example: cinema "1" and session "42" give
     * host/WSVistaWebClient/RESTData.svc/cinemas/1/sessions/42/seat-plan, so both ids must be set
     * in order state before getSeatPlanLayout runs.
     */
    private String getSeatLayoutUrl() {
        return String.format(getBaseUrl() + "/cinemas/%s/sessions/%s/seat-plan",
                this.orderState.getSelectedCinemaId(),
                this.orderState.getTicketingSessionId());
    }

    /**
     * Both listeners capture the same Deferred, so the promise settles once, when the queued
     * request either delivers a parsed TResponse or reports an error. Until then the returned
     * promise stays pending.
     */
    @Override
    protected <TResponse extends IResponse> Promise<TResponse, VolleyError, String> get(String url, Class<TResponse> clazz)
    {
        final Deferred<TResponse, VolleyError, String> deferred = new DeferredObject<>();

            enqueueRequest(
                new VistaVolleyGetRequest<TResponse>(url, clazz,
                    new Response.Listener<TResponse>() {
                        @Override
                        public void onResponse(TResponse response) {
                            deferred.resolve(response);
                        }
                    }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deferred.reject(error);
                    }
                }));

            return deferred.promise();
        }

    @Override
    public Promise<Theatre, VolleyError, String> getSeatPlanLayout()
    {
        // A reply that passes isBadData but has no SeatLayoutData is still rejected, because
        // callers receive only the Theatre and not the wrapper.
        return get(getSeatLayoutUrl(), SeatPlanResponse.class)
                .then(new DonePipe<SeatPlanResponse, Theatre, VolleyError, String>() {
                    @Override
                    public Promise<Theatre, VolleyError, String> pipeDone(SeatPlanResponse result) {
                        return !isBadData(result) && result.SeatLayoutData != null ?
                                Promises.<Theatre, VolleyError, String>resolve(result.SeatLayoutData) :
                                Promises.<Theatre, VolleyError, String>reject(new VolleyError(new NetworkResponse(HttpStatus.SC_BAD_REQUEST, null, null, false)));
                    }
                });
    }

    @Override
    public Promise<GetConcessionItemsGroupedByTabsResponse, VolleyError, String> getConcessions(GetConcessionsUrlParams getConcessionsUrlParams) {
        // The raw DonePipe cast lets the pipe use Object type parameters while the method keeps
        // its typed signature. Unlike the seat plan, the whole response is resolved rather than
        // one field of it.
        return get(getConcessionsUrl(getConcessionsUrlParams), GetConcessionItemsGroupedByTabsResponse.class)
                .then((DonePipe) new DonePipe<GetConcessionItemsGroupedByTabsResponse, Object, Object, Object>() {
                    @Override
                    public Promise<Object, Object, Object> pipeDone(GetConcessionItemsGroupedByTabsResponse result) {
                        if (isBadData(result)) {
                            return Promises.<Object, Object, Object>reject(new VolleyError(new NetworkResponse(HttpStatus.SC_BAD_REQUEST, null, null, false)));
                        } else {
                            return Promises.<Object, Object, Object>resolve(result);
                        }

                    }
                });

    }

    /**
     * Package-private and final, so subclasses cannot change what counts as a failed reply. A null
     * body counts as bad, so the pipes never dereference null.
     */
    final boolean isBadData(IResponse response)
    {
        return response == null || response.getResult() != ErrorCode2.OK;
    }

    public static String buildQueryUrl(String url, final List<NameValuePair> nameValueParams)
    {
        // Adds '?' only when it is missing, so a URL already ending in '?' gets no second one. An
        // empty list leaves just the trailing '?'.
        url = url.endsWith("?") ? url : url + "?";

        // URLEncodedUtils joins the pairs with '&' and form-encodes names and values as UTF-8, so
        // a space, for example, becomes '+'.
        url += URLEncodedUtils.format(nameValueParams, "utf-8");
        return url;
    }

    /**
     * Request tuning handed to ConnectApiBase: a 10000 ms timeout, up to 2 retries and a backoff
     * multiplier of 1.
     */
    @Override
    protected int getTimeoutMs() {
        return 10000;
    }

    @Override
    protected int getMaxRetries() {
        return 2;
    }

    @Override
    protected float getBackoffMultiplier() {
        return 1f;
    }
}

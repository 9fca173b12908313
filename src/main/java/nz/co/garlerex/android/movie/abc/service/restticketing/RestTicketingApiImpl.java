/*
 * Implements the ticketing calls against a REST service at the configured host plus a fixed
 * service path. Each method builds an endpoint URL from getBaseUrl, serializes its request with
 * Gson and hands it to one of the inherited helpers: postWithRetry, postWithPreLogin,
 * deleteWithPreLogin or get. That helper returns the typed Promise. Two calls reshape that
 * promise: removeTicket turns a non-OK result into a failure, and cancelOrder drops the response
 * body. Callers supply most request objects. Only cancelOrder builds its own, taking the user
 * session id from UserSessionProvider.
 */
package nz.co.garlerex.android.movie.abc.service.restticketing;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.AddConcessionsRequest;
import nz.co.garlerex.android.framework.service.requests.AddTicketsRequest;
import nz.co.garlerex.android.framework.service.requests.ApplyDiscountsRequest;
import nz.co.garlerex.android.framework.service.requests.CancelOrderRequest;
import nz.co.garlerex.android.framework.service.requests.ExternalWalletPaymentRequest;
import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest;
import nz.co.garlerex.android.framework.service.requests.GetOrderDetailRequest;
import nz.co.garlerex.android.framework.service.requests.RemoveTicketsRequest;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest;
import nz.co.garlerex.android.framework.service.requests.ValidateMemberTicketRequest;
import nz.co.garlerex.android.framework.service.responses.AddConcessionsResponse;
import nz.co.garlerex.android.framework.service.responses.AddTicketsResponse;
import nz.co.garlerex.android.framework.service.responses.ApplyDiscountsResponse;
import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.framework.service.responses.ExternalWalletPaymentResponse;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;
import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.framework.service.responses.RemoveTicketsResponse;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.ConnectApiBase;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import com.google.inject.Inject;
import unnamed.StandardCheckoutResult;

public class RestTicketingApiImpl extends ConnectApiBase implements IRestTicketingApi {

    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;

    @Inject
    public RestTicketingApiImpl(final ConnectivitySettings connectivitySettings,
                                final RequestQueue requestQueue,
                                final UserSessionProvider userSessionProvider,
                                final IUserSessionService userSessionService) {

        super(requestQueue, userSessionService);
        this.connectivitySettings = connectivitySettings;
        this.userSessionProvider = userSessionProvider;
    }

    /**
     * Host and path are joined with no separator added, so a host value ending in a slash would
     * give a double slash in every endpoint.
     */
    private String getBaseUrl(){
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTTicketing.svc";
    }

    @Override
    public Promise<AddConcessionsResponse, VolleyError, String> sendConcessions(final AddConcessionsRequest item) {

        final String url = getBaseUrl() + "/order/concessions";
        final String json = GsonSerializer.toJson(item);

        return postWithRetry(url, json, AddConcessionsResponse.class, 1);
    }

    @Override
    public Promise<AddTicketsResponse, VolleyError, String> addTickets(final AddTicketsRequest item) {

        // Same path as removeTicket. The two are told apart only by the helper used: a post here
        // and a delete there.
        final String url = getBaseUrl() + "/order/tickets";
        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, AddTicketsResponse.class);
    }

    @Override
    public Promise<RemoveTicketData, VolleyError, String> removeTicket(final RemoveTicketsRequest item,
                                                                       final RemoveTicketData rm) {
        final String url = getBaseUrl() + "/order/tickets";
        final String json = GsonSerializer.toJson(item);

        // The ticket's Id is passed next to the JSON body, so rm.ticket must be non-null or a
        // NullPointerException is thrown before any request is sent.
        return this.deleteWithPreLogin(url, json, rm.ticket.Id, RemoveTicketsResponse.class)
                .then(new DonePipe<RemoveTicketsResponse, RemoveTicketData, VolleyError, String>() {
                    @Override
                    public Promise<RemoveTicketData, VolleyError, String> pipeDone(final RemoveTicketsResponse result) {
                        // The reply is stored before the result check, so the caller's rm holds
                        // the server response even when the promise is rejected, and the reason
                        // can be read from it.
                        rm.response = result;

                        // Anything other than OK is reported as a 400 failure
                        if (result.Result == ErrorCode2.OK) {
                            return Promises.resolve(rm);
                        }

                        // The 400 status is made up here, not received from the server. The
                        // NetworkResponse carries no body or headers, so a failure handler cannot
                        // tell it from a real HTTP 400 by status alone.
                        return Promises.reject(new VolleyError(new NetworkResponse(400, null, null, false)));
                    }
                });
    }

    @Override
    public Promise<Void, VolleyError, String> cancelOrder() {
        // Unlike the other calls, the request is built here from the connectivity settings and
        // given the provider's current user session id, so cancellation always targets that
        // session.
        CancelOrderRequest item = RequestFactory.create(CancelOrderRequest.class, connectivitySettings);
        item.UserSessionId = userSessionProvider.getUserSessionId();
        final String url = getBaseUrl() + "/order/cancel";
        final String json = GsonSerializer.toJson(item);

        // The Response body is discarded. Callers only learn whether the call succeeded, and the
        // done value is null.
        return postWithRetry(url, json, Response.class, 0).then(new DonePipe<Response, Void, VolleyError, String>() {
            @Override
            public Promise<Void, VolleyError, String> pipeDone(final Response result) {
                return Promises.resolve(null);
            }
        });
    }

    @Override
    public Promise<ApplyDiscountsResponse, VolleyError, String> applyDiscount(final ApplyDiscountsRequest item) {

        final String url = getBaseUrl() + "/order/discount";
        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, ApplyDiscountsResponse.class);
    }

    @Override
    public Promise<ValidateMemberTicketResponse, VolleyError, String> validateMemberTickets(final ValidateMemberTicketRequest item) {

        final String url = getBaseUrl() + "/order/validate/membertickets";

        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, ValidateMemberTicketResponse.class);
    }

    @Override
    public Promise<StandardCheckoutResult, VolleyError, String> startExternalPayment(final StartExternalPaymentRequest item) {
        final String url = getBaseUrl() + "/order/startexternalpayment";
        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, StandardCheckoutResult.class);
    }

    @Override
    public Promise<GetCardWalletResponse, VolleyError, String> getCardWallet(final GetCardWalletRequest item) {
        final String url = getBaseUrl() + "/wallet";
        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, GetCardWalletResponse.class);
    }

    @Override
    public Promise<ExternalWalletPaymentResponse, VolleyError, String> externalWalletPayment(final ExternalWalletPaymentRequest item) {
        final String url = getBaseUrl() + "/order/externalwalletpayment";
        final String json = GsonSerializer.toJson(item);

        return this.postWithPreLogin(url, json, ExternalWalletPaymentResponse.class);
    }

    @Override
    public Promise<ConfirmOrderResponse, VolleyError, String> getOrderDetail(final GetOrderDetailRequest item) {
        // The query values are encoded. The clientId parameter is left out when OptionalClientId
        // is null.
        final String url = getBaseUrl() + "/order/details?userSessionId=" + Uri.encode(item.UserSessionId)
                + (item.OptionalClientId != null ? "&clientId=" + Uri.encode(item.OptionalClientId) : "");

        // This call is a plain get with no JSON body, so every request value has to travel in the
        // query string.
        return this.get(url, ConfirmOrderResponse.class);
    }

    @Override
    public boolean isBadData(final IResponse result) {
        // The null checks come first, so getResult is never called on a null response. A reply
        // whose code is anything but OK returns true, a null code returns true, and only an OK
        // code returns false.
        return (result == null || result.getResult() == null || result.getResult() != ErrorCode2.OK);
    }
}

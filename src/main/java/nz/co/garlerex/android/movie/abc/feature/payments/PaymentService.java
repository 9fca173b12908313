/*
 * Wraps the ticketing REST calls for card wallets, external payments and order completion in
 * jdeferred promises that fail with ServiceError or PaymentError values. Each public method builds
 * a request that carries the session id from the shared order state. It then checks PromiseManager
 * under a string key, so a repeat call while a promise is held there gets that same promise
 * instead of a new request, and it maps transport failures, bad-data responses and business
 * outcomes to rejections. externalWalletPayment chains into finishExternalPayment when the wallet
 * reports payment and order both complete without a redirect, and finishExternalPayment turns a
 * completed order into a persisted Booking. The loyalty wallet call also writes mapped cards into
 * CardWalletData before resolving.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.ExternalWalletPaymentRequest;
import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest;
import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest.ExternalWalletParameters;
import nz.co.garlerex.android.framework.service.requests.GetOrderDetailRequest;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest.CustomerInfo;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest.ExternalPaymentInfo;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest.OrderCompletionInfo;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest.PrintSettings;
import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.framework.service.responses.ExternalWalletPaymentResponse;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.IErrorFactory;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.PromiseManager;
import nz.co.garlerex.android.movie.abc.appservice.ServiceError;
import nz.co.garlerex.android.movie.abc.appservice.ServiceError.Type;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.payments.models.ExternalWalletPaymentResult;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Customer;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.CardWalletDetails;
import unnamed.ErrorCode;
import com.google.inject.Inject;
import unnamed.KeyValuePair;
import unnamed.StandardCheckoutResult;
import unnamed.StringUtils;

public class PaymentService implements IPaymentService {

    /**
     * Source of the user session id sent with every request here, and of the customer details and
     * order comment used when completing an order.
     */
    private final IOrderStateReader orderState;
    /**
     * Issues the HTTP calls, whose promises fail with a VolleyError on transport failure, and
     * judges received responses through isBadData.
     */
    final IRestTicketingApi restTicketingApi;
    final IErrorFactory errorFactory;
    final BookingService bookingService;
    final StringResources stringResources;
    /**
     * Receives the mapped card list from getLoyaltyCardWallet; no other method in this class
     * writes it.
     */
    final CardWalletData cardWalletStorage;
    final MappingService mappingService;

    private final ConnectivitySettings connectivitySettings;
    /**
     * Holds promises by string key; each public method checks it before sending and registers its
     * new promise under the same key, except the loyalty call when no member is logged in.
     */
    private final PromiseManager promiseManager;
    /**
     * Gates getLoyaltyCardWallet and supplies the member id that scopes its cache key.
     */
    private final LoyaltyService loyaltyService;

    /**
     * Guice supplies every collaborator; PaymentsModule binds IPaymentService to this class in
     * singleton scope, so one instance serves all injections of the interface.
     */
    @Inject
    public PaymentService(PromiseManager promiseManager,
                          IOrderStateReader orderState,
                          ConnectivitySettings connectivitySettings,
                          IRestTicketingApi restTicketingApi,
                          IErrorFactory errorFactory,
                          StringResources stringResources,
                          BookingService bookingService,
                          CardWalletData cardWalletStorage,
                          MappingService mappingService,
                          LoyaltyService loyaltyService) {

        this.promiseManager = promiseManager;
        this.orderState = orderState;
        this.connectivitySettings = connectivitySettings;
        this.restTicketingApi = restTicketingApi;
        this.errorFactory = errorFactory;
        this.stringResources = stringResources;
        this.bookingService = bookingService;
        this.cardWalletStorage = cardWalletStorage;
        this.mappingService = mappingService;
        this.loyaltyService = loyaltyService;
    }

    /**
     * Builds completion details from the order state as it stands at call time, so customer
     * details must be set before a payment starts; a null customer throws a NullPointerException
     * on the first field read.
     */
    private OrderCompletionInfo createOrderCompletionInfo() {

        Customer customer = orderState.getCustomerDetails();

        // Full name is first and last name joined by one space, e.g. "A" and "B" give "A B"; a
        // null part becomes the text null through string concatenation.
        CustomerInfo customerInfo = new CustomerInfo(customer.email, customer.phone, customer.firstName + " " + customer.lastName, null, customer.firstName, null);
        PrintSettings printSettings = new PrintSettings(false, null, 0, false);

        return new OrderCompletionInfo(customerInfo, printSettings, orderState.getOrderComment(), false, null);
    }

    /**
     * Rejects at once with Unauthorised when no loyalty member is logged in, without touching the
     * promise cache; otherwise fetches that member's card wallet, cached per member id so
     * different members never share a promise.
     */
    @Override
    public Promise<GetCardWalletResponse, ServiceError, String> getLoyaltyCardWallet() {
        Promise<GetCardWalletResponse, ServiceError, String> promise;

        if(!loyaltyService.isMemberLoggedIn()){
            promise = Promises.reject(errorFactory.create(Type.Unauthorised));
        }
        else {

            // For member id 42 the key is getLoyaltyCardWallet:42.
            String promiseKey = "getLoyaltyCardWallet:" + loyaltyService.getLoyaltyMemberId();

            if (promiseManager.contains(promiseKey)) {
                promise = promiseManager.get(promiseKey);
            } else {

                final Deferred<GetCardWalletResponse, ServiceError, String> deferred = new DeferredObject<>();

                // RequestFactory builds the request from connectivitySettings; the session id is
                // set afterwards on the returned object.
                GetCardWalletRequest request = RequestFactory.create(GetCardWalletRequest.class, connectivitySettings);
                request.UserSessionId = orderState.getUserSessionId();

                // A transport failure reaches the fail callback and is classified by
                // ServiceError.Type.from before the error factory turns it into a ServiceError; a
                // received response reaches the done callback.
                restTicketingApi.getCardWallet(request)
                        .fail(new FailCallback<VolleyError>() {
                            @Override
                            public void onFail(VolleyError volleyError) {
                                deferred.reject(errorFactory.create(ServiceError.Type.from(volleyError)));
                            }
                        })
                        .then(new DoneCallback<GetCardWalletResponse>() {
                            @Override
                            public void onDone(GetCardWalletResponse getCardWalletResponse) {
                                // A response flagged as bad data counts as a business error even
                                // though the HTTP call itself succeeded.
                                if (restTicketingApi.isBadData(getCardWalletResponse)) {
                                    deferred.reject(errorFactory.create(Type.BusinessError));
                                } else {
                                    // Each card is mapped to the app's wallet model; a null Cards
                                    // list yields an empty wallet rather than an error.
                                    List cardWallet = new ArrayList<>();
                                    if (getCardWalletResponse.Cards != null) {
                                        for (CardWalletDetails cardWalletResponse : getCardWalletResponse.Cards) {
                                            cardWallet.add(mappingService.mapWalletCard(cardWalletResponse));
                                        }
                                    }

                                    // Storage is written before resolve, so done callbacks on the
                                    // returned promise already see the new wallet; the list, even
                                    // when empty, replaces the earlier one.
                                    cardWalletStorage.setData(cardWallet);
                                    deferred.resolve(getCardWalletResponse);
                                }
                            }
                        });

                // The promise is registered right after the request is sent and also returned to
                // this caller, so later calls with the same key share it.
                promiseManager.add(promiseKey, deferred.promise());
                promise = deferred.promise();
            }
        }

        return promise;
    }

    /**
     * Fetches a wallet held by an external payment provider; unlike the loyalty wallet, the
     * response is returned unmapped and nothing is stored.
     */
    @Override
    public Promise<GetCardWalletResponse, ServiceError, String> getExternalCardWallet(ExternalWalletParameters externalWalletParameters) {

        Promise<GetCardWalletResponse, ServiceError, String> promise;

        // Only PaymentMethod forms the key, so while a promise is held, a call with the same
        // method but different other parameters gets the earlier promise.
        String promiseKey = "getExternalCardWallet:" + externalWalletParameters.PaymentMethod;

        if (promiseManager.contains(promiseKey)) {
            promise = promiseManager.get(promiseKey);
        } else {

            GetCardWalletRequest request = RequestFactory.create(GetCardWalletRequest.class, connectivitySettings);
            request.UserSessionId = orderState.getUserSessionId();
            request.ExternalWallet = externalWalletParameters;

            final Deferred<GetCardWalletResponse, ServiceError, String> deferred = new DeferredObject<>();

            restTicketingApi.getCardWallet(request)
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError volleyError) {
                            deferred.reject(errorFactory.create(ServiceError.Type.from(volleyError)));
                        }
                    })
                    .then(new DoneCallback<GetCardWalletResponse>() {
                        @Override
                        public void onDone(GetCardWalletResponse getCardWalletResponse) {
                            if (restTicketingApi.isBadData(getCardWalletResponse)) {
                                deferred.reject(errorFactory.create(Type.BusinessError));
                            } else {

                                deferred.resolve(getCardWalletResponse);
                            }
                        }
                    });

            promiseManager.add(promiseKey, deferred.promise());
            promise = deferred.promise();
        }

        return promise;
    }

    /**
     * Starts an external payment with AutoCompleteOrder set and completion details taken from the
     * order state at call time.
     */
    @Override
    public Promise<StandardCheckoutResult, ServiceError, String> startExternalPayment(ExternalPaymentInfo externalPaymentInfo) {

        Promise<StandardCheckoutResult, ServiceError, String> promise;

        // Keyed by payment method only, so a second start for the same method while the first
        // promise is held returns that promise rather than starting again.
        String promiseKey = "startExternalPayment:" + externalPaymentInfo.PaymentMethod;

        if (promiseManager.contains(promiseKey)) {
            promise = promiseManager.get(promiseKey);
        } else {

            StartExternalPaymentRequest request = RequestFactory.create(StartExternalPaymentRequest.class, connectivitySettings);
            request.UserSessionId = orderState.getUserSessionId();
            request.AutoCompleteOrder = true;
            request.ExternalPaymentInfo = externalPaymentInfo;
            request.OrderCompletionInfo = createOrderCompletionInfo();

            final Deferred<StandardCheckoutResult, ServiceError, String> deferred = new DeferredObject<>();

            restTicketingApi.startExternalPayment(request)
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError volleyError) {
                            deferred.reject(errorFactory.create(ServiceError.Type.from(volleyError)));
                        }
                    })
                    .then(new DoneCallback<StandardCheckoutResult>() {
                        @Override
                        public void onDone(StandardCheckoutResult standardCheckoutResult) {
                            // Success needs a response that is not bad data and whose
                            // ExtendedResultCode is null or OK; e.g. a null code resolves, while
                            // any other non-OK code rejects as a business error.
                            if (restTicketingApi.isBadData(standardCheckoutResult)) {
                                deferred.reject(errorFactory.create(Type.BusinessError));
                            } else if (standardCheckoutResult.ExtendedResultCode != null && standardCheckoutResult.ExtendedResultCode != ErrorCode.OK) {
                                deferred.reject(errorFactory.create(Type.BusinessError));
                            } else {
                                deferred.resolve(standardCheckoutResult);
                            }
                        }
                    });

            promiseManager.add(promiseKey, deferred.promise());
            promise = deferred.promise();
        }

        return promise;
    }

    /**
     * Pays with a stored external wallet card; the promise rejects on a transport failure, a
     * bad-data response, a declined payment or an uncompleted order, and resolves with either a
     * redirect result or, when payment and order are both complete, the Booking from
     * finishExternalPayment.
     */
    @Override
    public Promise<ExternalWalletPaymentResult, PaymentError, String> externalWalletPayment(String paymentMethod, String cardId, final String returnUrl, Map<String, String> transientData) {

        Promise<ExternalWalletPaymentResult, PaymentError, String> promise;

        String promiseKey = "externalWalletPayment:" + paymentMethod;

        if (promiseManager.contains(promiseKey)) {
            promise = promiseManager.get(promiseKey);
        } else {

            final Deferred<ExternalWalletPaymentResult, PaymentError, String> deferred = new DeferredObject<>();

            ExternalWalletPaymentRequest request = RequestFactory.create(ExternalWalletPaymentRequest.class, connectivitySettings);
            request.UserSessionId = orderState.getUserSessionId();
            request.PaymentMethod = paymentMethod;
            request.CardId = cardId;
            request.ReturnUrl = returnUrl;
            // transientData is copied entry by entry into KeyValuePair items; an empty map sends
            // an empty list, and a null map throws when iterated.
            request.TransientData = new ArrayList<>();
            request.OrderCompletionInfo = createOrderCompletionInfo();

            for(Map.Entry<String, String> entry : transientData.entrySet()){
                request.TransientData.add(new KeyValuePair(entry.getKey(), entry.getValue()));
            }

            restTicketingApi.externalWalletPayment(request)
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError volleyError) {

                            // Transport failures carry null transient data, as no response is
                            // available here.
                            ServiceError.Type errorType = ServiceError.Type.from(volleyError);

                            deferred.reject(new PaymentError(errorType, errorFactory.createMessage(errorType), null));
                        }
                    })
                    .then(new DoneCallback<ExternalWalletPaymentResponse>() {
                        @Override
                        public void onDone(final ExternalWalletPaymentResponse externalWalletPaymentResponse) {
                            if (restTicketingApi.isBadData(externalWalletPaymentResponse)) {
                                // Bad data is rejected with the response's own result as the error
                                // type but the generic business-error message, and keeps the
                                // server's transient data as a map.
                                deferred.reject(new PaymentError(externalWalletPaymentResponse.getResult(), errorFactory.createMessage(Type.BusinessError), KeyValuePair.toMap(externalWalletPaymentResponse.TransientData)));
                            } else if (!StringUtils.isNullOrEmpty(externalWalletPaymentResponse.PaymentRedirectUrl)) {
                                // A non-empty redirect URL takes priority: the completion flags
                                // are not examined, and the result pairs that URL with the
                                // caller's returnUrl.
                                deferred.resolve(new ExternalWalletPaymentResult(externalWalletPaymentResponse.PaymentRedirectUrl, returnUrl, KeyValuePair.toMap(externalWalletPaymentResponse.TransientData)));
                            } else {

                                // Payment completion is checked before order completion, so a
                                // response with both flags false is reported as declined, not as
                                // an uncompleted order.
                                if (!externalWalletPaymentResponse.IsPaymentCompleted) {
                                    deferred.reject(new PaymentError(PaymentError.Type.PaymentDeclined, stringResources.getString(R.string.payment_declined), KeyValuePair.toMap(externalWalletPaymentResponse.TransientData)));
                                } else if (!externalWalletPaymentResponse.IsOrderCompleted) {
                                    deferred.reject(new PaymentError(PaymentError.Type.OrderNotCompleted, stringResources.getString(R.string.could_not_complete_order), KeyValuePair.toMap(externalWalletPaymentResponse.TransientData)));
                                } else {

                                    // With both flags true the order is loaded and persisted
                                    // through finishExternalPayment; its PaymentError passes
                                    // through unchanged with null transient data, while a success
                                    // keeps this response's transient data.
                                    finishExternalPayment()
                                            .fail(new FailCallback<PaymentError>() {
                                                @Override
                                                public void onFail(PaymentError paymentError) {
                                                    deferred.reject(paymentError);
                                                }
                                            })
                                            .then(new DoneCallback<Booking>() {
                                                @Override
                                                public void onDone(Booking booking) {
                                                    deferred.resolve(new ExternalWalletPaymentResult(booking, KeyValuePair.toMap(externalWalletPaymentResponse.TransientData)));
                                                }
                                            });
                                }
                            }
                        }
                    });

            promiseManager.add(promiseKey, deferred.promise());
            promise = deferred.promise();
        }

        return promise;
    }

    /**
     * Loads the session's order detail and turns it into a persisted Booking, rejecting with a
     * PaymentError whose type tells whether the payment, the order or the booking step failed.
     */
    @Override
    public Promise<Booking, PaymentError, String> finishExternalPayment() {

        Promise<Booking, PaymentError, String> promise;

        // The key is fixed, so every caller, including the call chained from
        // externalWalletPayment, shares one promise while it is held.
        String promiseKey = "finishExternalPayment";

        if (promiseManager.contains(promiseKey)) {
            promise = promiseManager.get(promiseKey);
        } else {

            final Deferred<Booking, PaymentError, String> deferred = new DeferredObject<>();

            GetOrderDetailRequest request = RequestFactory.create(GetOrderDetailRequest.class, connectivitySettings);
            request.UserSessionId = orderState.getUserSessionId();

            restTicketingApi.getOrderDetail(request)
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError volleyError) {

                            ServiceError.Type errorType = ServiceError.Type.from(volleyError);

                            deferred.reject(new PaymentError(errorType, errorFactory.createMessage(errorType), null));
                        }
                    })
                    .then(new DoneCallback<ConfirmOrderResponse>() {
                        @Override
                        public void onDone(ConfirmOrderResponse orderResponse) {
                            // Bad data here uses BusinessError for both type and message, unlike
                            // the wallet payment path, which takes the type from the response.
                            if (restTicketingApi.isBadData(orderResponse)) {
                                deferred.reject(new PaymentError(Type.BusinessError, errorFactory.createMessage(Type.BusinessError), null));
                            } else if (!orderResponse.getOrderIdentifiers().isCompletedOrder()) {
                                // An incomplete order is split by the web payment flag: a
                                // successful payment without an order gives OrderNotCompleted,
                                // anything else gives PaymentDeclined.
                                if (orderResponse.getOrderWebPaymentData().isSuccess()) {
                                    // payment was successful but ticketing could not complete order
                                    deferred.reject(new PaymentError(PaymentError.Type.OrderNotCompleted, stringResources.getString(R.string.could_not_complete_order), null));
                                } else {
                                    // payment was declined
                                    deferred.reject(new PaymentError(PaymentError.Type.PaymentDeclined, stringResources.getString(R.string.payment_declined), null));
                                }
                            } else {
                                // persist the successful order
                                Booking booking = bookingService.persistSuccessfulOrder(orderResponse);

                                // A null result from persistSuccessfulOrder means no Booking was
                                // built, so the promise rejects instead of resolving with null.
                                if (booking == null) {
                                    deferred.reject(new PaymentError(PaymentError.Type.BookingNotCreated, stringResources.getString(R.string.booking_not_created), null));
                                    // Returning here keeps the method from also calling resolve on
                                    // the deferred it has just rejected.
                                    return;
                                }

                                deferred.resolve(booking);
                            }
                        }
                    });

            promiseManager.add(promiseKey, deferred.promise());
            promise = deferred.promise();
        }

        return promise;
    }
}

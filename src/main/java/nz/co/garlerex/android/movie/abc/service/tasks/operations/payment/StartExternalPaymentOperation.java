/*
 * Starts an external payment for the current order and keeps the server's redirect details.
 * executeAsync posts a PaymentRequest, built from OrderState and the connectivity settings, to the
 * startexternalpayment endpoint. On a fully OK reply it writes the redirect URL and token into the
 * shared ExternalPaymentState and completes. A non-OK reply fails with FailedBadData, and a null
 * reply fails with FailedServerError. Transport errors go through the inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations.payment;

import com.android.volley.RequestQueue;

import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.NotificationInfoCollectionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.payments.ExternalPaymentState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.volley.requests.StartExternalPaymentVolleyRequest;

import unnamed.ErrorCode;
import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.PaymentRequest;

@Deprecated
public class StartExternalPaymentOperation extends ServiceOperation {
    private final RequestQueue requestQueue;
    private final ConnectivitySettings connectivitySettings;
    private final OrderState orderState;

    private final String paymentMethod;
    private final boolean isInAppPayment;

    /**
     * Passed in by the caller and written only on success, so a failed attempt leaves any earlier
     * redirect URL and token in place.
     */
    private final ExternalPaymentState externalPaymentState;

    private final NotificationInfoCollectionService notificationInfoCollectionService;

    public StartExternalPaymentOperation(VistaApplication application,
                                         RequestQueue requestQueue,
                                         ConnectivitySettings connectivitySettings,
                                         OrderState orderState,
                                         String paymentMethod,
                                         boolean isInAppPayment,
                                         ExternalPaymentState externalPaymentState,
                                         NotificationInfoCollectionService notificationInfoCollectionService) {
        super(application);
        this.requestQueue = requestQueue;
        this.connectivitySettings = connectivitySettings;
        this.orderState = orderState;
        this.paymentMethod = paymentMethod;
        this.isInAppPayment = isInAppPayment;
        this.externalPaymentState = externalPaymentState;
        this.notificationInfoCollectionService = notificationInfoCollectionService;
    }

    @Override
    public void executeAsync(OperationCompletionListener completionListener, List<OperationResult> previousResults) {
        // The host URL is read at execute time, so a changed host applies to the next call.
        String url = connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTTicketing.svc/order/startexternalpayment";
        String requestBodyJson = getRequestBodyJson();


        final StartExternalPaymentVolleyRequest request = new StartExternalPaymentVolleyRequest(url, requestBodyJson,
                result -> {
                    // A null parsed reply is treated as a server error rather than as bad data.
                    if (result != null) {
                        // Success needs both codes to be OK; a reply with Result OK but any other
                        // ExtendedResultCode fails as bad data.
                        if (result.Result != null && result.Result == ErrorCode2.OK &&
                            result.ExtendedResultCode == ErrorCode.OK) {

                            externalPaymentState.redirectUrl = result.getRedirectUrl();
                            // The token comes from the reply's own parsing of the redirect URL,
                            // not from a separate field.
                            externalPaymentState.token = result.getTokenFromRedirectUrl();
                            completionListener.onOperationComplete(
                                    new OperationResult(StartExternalPaymentOperation.this, result));
                         } else {
                            // Neither failure branch attaches the reply, so the listener sees only
                            // the failure state.
                            completionListener.onOperationFailure(
                                    TaskSuccessState.FailedBadData,new OperationResult(
                                            StartExternalPaymentOperation.this));
                        }
                    } else {
                        completionListener
                                .onOperationFailure(TaskSuccessState.FailedServerError,
                                        new OperationResult(StartExternalPaymentOperation.this));
                    }
                },
                getErrorListener(completionListener));

        requestQueue.add(request);
    }

    /**
     * The PaymentRequest constructor takes its arguments by position, so their order must match
     * it. The customer fields are passed as raw values, and notification info is collected on
     * every call, without the pickup check that PartialPaymentsOrderOperation applies.
     */
    private String getRequestBodyJson(){

        // the ClientId and ClientClass are defined by the connectivitySettings
        return GsonSerializer.toJson(new PaymentRequest(orderState.getUserSessionId(),
                true,
                "Android",
                connectivitySettings.getClientId(),
                connectivitySettings.getClientClass(),
                paymentMethod,
                "http://example.com/client-application/ProcessPayResult",
                isInAppPayment,
                orderState.getCustomerEmail().getValue(),
                orderState.getCustomerPhoneNumber().getValue(),
                orderState.getCustomerLastName().getValue(),
                orderState.getZipCode().getValue(),
                orderState.getCustomerFirstName().getValue(),
                null
                ,notificationInfoCollectionService.CollectNotificationInfo()));
    }
}

/*
 * Asks the ticketing service to continue the current order for the order state's user session, and
 * on a successful reply resets the local order timeout. It supplies only the URL, the request body
 * and the onComplete hook; sending, parsing, result checks and listener calls come from
 * PostServiceOperation.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.ResetOrderExpiryRequest;
import nz.co.garlerex.android.framework.service.responses.ResetOrderExpiryResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

public class ResetOrderExpiryOperation extends PostServiceOperation<ResetOrderExpiryRequest, ResetOrderExpiryResponse> {
    private final OrderState orderState;
    private final ConnectivitySettings connectivitySettings;
    private final PaymentSettings paymentSettings;

    public ResetOrderExpiryOperation(VistaApplication application, RequestQueue requestQueue, OrderState orderState, ConnectivitySettings connectivitySettings, PaymentSettings paymentSettings) {
        super(application, requestQueue);
        this.orderState = orderState;
        this.connectivitySettings = connectivitySettings;
        this.paymentSettings = paymentSettings;
    }

    @Override
    protected String getUrl() {
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTTicketing.svc/order/continue";
    }

    @Override
    protected ResetOrderExpiryRequest getRequest() {
        // Created through RequestFactory with the connectivity settings; only the session id is
        // set here, taken from the order state.
        ResetOrderExpiryRequest request = RequestFactory.create(ResetOrderExpiryRequest.class, connectivitySettings);
        request.UserSessionId = orderState.getUserSessionId();

        return request;
    }

    @Override
    protected void onComplete(ResetOrderExpiryResponse response) {
        // Runs only after a non-null reply with an OK result and before the listener is told, so
        // the timeout is already reset when the caller continues.
        OrderTimeout.resetTimeoutValue(orderState, paymentSettings);
    }
}

/*
 * Fetches the order details for the current booking session and persists an accepted reply by
 * filling in the hooks of GetServiceOperation. getUrl names the details endpoint for the session,
 * isBadData judges the reply, and onComplete hands the reply to
 * BookingService.persistSuccessfulOrder.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations.payment;

import android.net.Uri;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetServiceOperation;

import unnamed.ErrorCode2;

@Deprecated
public class GetOrderDetailOperation
        extends GetServiceOperation<ConfirmOrderResponse> {

    private static final String TAG = GetOrderDetailOperation.class.getSimpleName();

    protected final OrderState orderState;
    private final BookingService bookingService;
    private final ConnectivitySettings connectivitySettings;

    public GetOrderDetailOperation(
            VistaApplication application,
            RequestQueue requestQueue,
            OrderState orderState,
            BookingService bookingService,
            ConnectivitySettings connectivitySettings) {
        super(application, requestQueue);

        this.orderState = orderState;
        this.bookingService = bookingService;
        this.connectivitySettings = connectivitySettings;
    }

    @Override
    protected void onComplete(ConfirmOrderResponse result) {
        bookingService.persistSuccessfulOrder(result);
    }

    @Override
    protected void onFailure() {

    }

    /**
     * A reply is bad when its result is not OK, or when it carries order identifiers that are not
     * a completed order. An OK reply with null identifiers passes, as does an OK reply with a
     * completed order.
     */
    @Override
    protected boolean isBadData(ConfirmOrderResponse result) {
        return result.getResult() != ErrorCode2.OK ||
                (result.getOrderIdentifiers() != null && !result.getOrderIdentifiers().isCompletedOrder());
    }

    /**
     * For example, a session id of "a b" is sent as userSessionId=a%20b.
     */
    @Override
    protected String getUrl() {
        // The query values are encoded. The clientId parameter is left out when there is no client
        // id.
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTTicketing.svc/order/details?userSessionId=" +
                Uri.encode(orderState.getUserSessionId())
                + (connectivitySettings.getClientId() != null ? "&clientId=" + Uri.encode(connectivitySettings.getClientId()) : "");
    }
}

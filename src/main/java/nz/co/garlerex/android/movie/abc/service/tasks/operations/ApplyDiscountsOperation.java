/*
 * Applies the ticket discounts held in the order state to the server order through the ticketing
 * service's order/discount endpoint. It plugs into PostServiceOperation by supplying the URL,
 * declaring itself dependent on the user session and building the request body. executeAsync first
 * checks that there is anything to send, and when the selected tickets carry no discounts it
 * completes at once without a network call.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ApplyDiscountsRequest;
import nz.co.garlerex.android.framework.service.responses.ApplyDiscountsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import unnamed.DiscountRequest;

public class ApplyDiscountsOperation extends PostServiceOperation<ApplyDiscountsRequest, ApplyDiscountsResponse> {
    private final ConnectivitySettings connectivitySettings;
    private final OrderState orderState;
    private final UserSessionProvider userSessionProvider;

    public ApplyDiscountsOperation(VistaApplication vistaApplication, RequestQueue requestQueue, ConnectivitySettings connectivitySettings,
                                   OrderState orderState, UserSessionProvider userSessionProvider) {
        super(vistaApplication, requestQueue);
        this.connectivitySettings = connectivitySettings;
        this.orderState = orderState;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    protected String getUrl() {
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTTicketing.svc/order/discount";
    }

    @Override
    protected boolean isUserSessionDependent() {
        return true;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        final SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();
        // Zero discounts short-circuits to success with a message instead of data, so callers see
        // completion either way. Only a non-empty list reaches the base class's POST path.
        if (selectedTickets.getDiscounts().size() > 0) {
            super.executeAsync(listener, previousResults);
        } else {
            listener.onOperationComplete(new OperationResult(this, "No discounts to apply"));
        }
    }

    @Override
    protected ApplyDiscountsRequest getRequest() {
        ApplyDiscountsRequest request = (ApplyDiscountsRequest) RequestFactory.create(ApplyDiscountsRequest.class, connectivitySettings);
        assert request != null;

        request.ReturnOrder = true;
        request.UserSessionId = userSessionProvider.getUserSessionId();

        // The order state is read again here instead of reusing the value checked in executeAsync,
        // so the body reflects the discounts present when it is built.
        SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();

        List<DiscountRequest> discountRequests = selectedTickets.getDiscounts();

        // Restates the guard in executeAsync: the body is meant to be built only after that check
        // found at least one discount.
        assert discountRequests.size() > 0;
        request.TicketDiscounts = discountRequests.toArray(new DiscountRequest[discountRequests.size()]);

        return request;
    }
}

/*
 * Declares the asynchronous REST ticketing calls used while building an order: tickets,
 * concessions, discounts, member ticket checks, external and wallet payments, order details and
 * cancellation. Each call returns a jdeferred Promise. Its done value is the typed response, its
 * failure is a VolleyError and its progress type is String. RemoveTicketData is the one value that
 * travels both ways: the caller fills in the identifiers and ticket, and the remove call stores
 * the server reply in it and hands the same object back. isBadData gives callers a single test for
 * a response that should be treated as failed.
 */
package nz.co.garlerex.android.movie.abc.service.restticketing;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.AddConcessionsRequest;
import nz.co.garlerex.android.framework.service.requests.AddTicketsRequest;
import nz.co.garlerex.android.framework.service.requests.ApplyDiscountsRequest;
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
import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;

import org.jdeferred.Promise;

import unnamed.StandardCheckoutResult;
import unnamed.TicketDetails;

public interface IRestTicketingApi {

    Promise<AddConcessionsResponse, VolleyError, String> sendConcessions(AddConcessionsRequest item);

    Promise<AddTicketsResponse, VolleyError, String> addTickets(AddTicketsRequest item);

    /**
     * The rm argument comes back as the done value, so the caller receives the object it passed,
     * with its response field now set.
     */
    Promise<RemoveTicketData, VolleyError, String> removeTicket(RemoveTicketsRequest item, RemoveTicketData rm);

    /**
     * Takes no request object; the implementation builds one from the current user session.
     */
    Promise<Void, VolleyError, String> cancelOrder();

    Promise<ApplyDiscountsResponse, VolleyError, String> applyDiscount(ApplyDiscountsRequest item);

    Promise<ValidateMemberTicketResponse, VolleyError, String> validateMemberTickets(ValidateMemberTicketRequest item);

    Promise<StandardCheckoutResult, VolleyError, String> startExternalPayment(StartExternalPaymentRequest item);

    Promise<GetCardWalletResponse, VolleyError, String> getCardWallet(GetCardWalletRequest item);

    Promise<ExternalWalletPaymentResponse, VolleyError, String> externalWalletPayment(ExternalWalletPaymentRequest item);

    Promise<ConfirmOrderResponse, VolleyError, String> getOrderDetail(GetOrderDetailRequest item);

    /**
     * Returns true for a missing response, a missing result code or any code other than OK.
     */
    boolean isBadData(IResponse result);

    /**
     * Mutable holder passed into removeTicket. The ticket must be set before the call because the
     * implementation reads its Id.
     */
    public static class RemoveTicketData {

        public String userSessionId;
        public String sessionId;
        public TicketDetails ticket;
        public RemoveTicketsResponse response;
    }
}

/*
 * Adds the user session, the discount lines and ReturnOrder, which starts false, to the client
 * fields from ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.DiscountRequest;

/**
 * Request body of POST /order/discount: discounts to apply to tickets of the order.
 */
public class ApplyDiscountsRequest extends ClientRequest {
    public String UserSessionId;
    public boolean ReturnOrder;
    public DiscountRequest[] TicketDiscounts;

    public ApplyDiscountsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

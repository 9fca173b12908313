/*
 * Adds the user session, the ticket selections to take out, and ReturnOrder, which starts false,
 * to the client pair from ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.TicketSelection;

/**
 * Request body of DELETE /order/tickets: tickets to take out of the order.
 */
public class RemoveTicketsRequest extends ClientRequest {
    public String UserSessionId;
    public boolean ReturnOrder;
    public TicketSelection[] TicketRemovals;

    public RemoveTicketsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

/*
 * Public fields only; the constructor passes the client class and id on to ClientRequest. All
 * eight boolean flags start false, so a request sent without setting them has ReturnOrder,
 * ReturnSeatData and SkipAutoAllocation all off alike.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.TicketLine;

/**
 * Request body of POST /order/tickets: the ticket types and quantities to add to the order of the
 * user session, and what the answer should hold.
 */
public class AddTicketsRequest extends ClientRequest {
    public String CinemaId;
    public String SessionId;
    public String UserSessionId;
    public TicketLine[] TicketTypes;
    public boolean ReturnOrder;
    public boolean ProcessOrderValue;
    public boolean IncludeSeatNumbers;
    public boolean IncludeAllSeatPriorities;
    public boolean ExcludeAreasWithoutTickets;
    public boolean SkipAutoAllocation;
    public boolean UserSelectedSeatingSupported;
    public boolean ReturnSeatData;

    public AddTicketsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

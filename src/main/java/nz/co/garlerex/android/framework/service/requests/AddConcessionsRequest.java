/*
 * Public fields with no logic; the constructor only passes the client class and id on to
 * ClientRequest. ReturnOrder and ReplaceExistingConcessions start false. Concessions,
 * InSeatOrderDeliveryInfo and LinkedBookingId stay null until set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.DeliveryWindow;
import unnamed.SaleLineItem;

/**
 * Request body of POST /order/concessions: the concession lines of the order (replacing the
 * earlier ones when ReplaceExistingConcessions is set), with the in-seat delivery details.
 */
public class AddConcessionsRequest extends ClientRequest {
    public String UserSessionId;
    public String CinemaId;
    public String SessionId;
    public SaleLineItem[] Concessions;
    public boolean ReturnOrder;
    public boolean ReplaceExistingConcessions;
    public DeliveryWindow InSeatOrderDeliveryInfo;
    public String LinkedBookingId;

    public AddConcessionsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

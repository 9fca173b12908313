/*
 * Public fields only; the client pair goes to ClientRequest. ReturnOrder starts false, and
 * SelectedSeats stays null until the picked seats are set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.SeatItem;

/**
 * Request body of POST /order/seats: the seats the user picked for the tickets of the order.
 */
public class SetSelectedSeatsRequest extends ClientRequest {
    public String CinemaId;
    public String SessionId;
    public String UserSessionId;
    public boolean ReturnOrder;
    public SeatItem[] SelectedSeats;

    public SetSelectedSeatsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

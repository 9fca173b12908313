/*
 * Adds a booking order, null until set, to the shared Response status fields.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.BookingOrder;

public class RemoveTicketsResponse extends Response {
    public BookingOrder Order = null;
}

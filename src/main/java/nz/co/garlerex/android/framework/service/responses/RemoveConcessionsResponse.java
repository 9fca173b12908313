package nz.co.garlerex.android.framework.service.responses;

import unnamed.BookingOrder;

/**
 * Response for remove concessions request
 * 
 */
public class RemoveConcessionsResponse extends Response {
    /**
     * Order stays null when the service returns no order.
     */
    public BookingOrder Order = null;
}

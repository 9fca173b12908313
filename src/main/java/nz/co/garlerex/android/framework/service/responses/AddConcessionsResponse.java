/*
 * Response carrying the booking order after concessions are added; the order is null until set.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.BookingOrder;

public class AddConcessionsResponse extends Response {

    public BookingOrder Order = null;
}

/*
 * Response carrying the booking order after discounts are applied; it is null until set.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.BookingOrder;

public class ApplyDiscountsResponse extends Response {
    public BookingOrder Order = null;
}

/*
 * Result code and booking order for a seat selection call, each null until set.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.BookingOrder;
import unnamed.ErrorCode2;

public class SetSelectedSeatsResponse {
    public ErrorCode2 Result = null; // success/failure response
    public BookingOrder Order = null;
}

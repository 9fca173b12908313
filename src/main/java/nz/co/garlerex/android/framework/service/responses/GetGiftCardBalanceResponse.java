package nz.co.garlerex.android.framework.service.responses;

import org.joda.time.DateTime;
import unnamed.ErrorCode2;

/**
 * Response for get gift card balance request
 */
public class GetGiftCardBalanceResponse {

    public ErrorCode2 ResponseCode;   // success/failure response
    public String CardNumber;         //gift card number
    /**
     * The balance is held in cents as a long, so no fractions of a unit are stored.
     */
    public long BalanceInCents;       //gift card balance
    /**
     * Null means no expiry was supplied with the response.
     */
    public DateTime CardExpiry = null; //Date time value of the date this card expires.
}

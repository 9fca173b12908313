package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;

/**
 * Remove a card from the member's wallet
 */
public class RemoveCardFromWalletResponse {

    /**
     * This class does not implement IResponse, so callers read this field directly.
     */
    public ErrorCode2 ResultCode; // success/failure response
}

package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;

/**
 * Response for verify new membership details requests
 */
public class VerifyNewMembershipDetailsResponse {

    /**
     * This class does not implement IResponse, so callers read the code directly.
     */
    public ErrorCode2 ResponseCode;
    /**
     * The three flags default to false, so they report no conflict unless the service sets them.
     */
    public boolean CardNumberAlreadyInUse = false;
    public boolean EmailAlreadyInUse = false;
    public boolean UserNameAlreadyInUse = false;
}

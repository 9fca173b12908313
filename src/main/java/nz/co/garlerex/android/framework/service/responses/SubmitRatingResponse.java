package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;

/**
 * Response for submit rating response.
 *
 */
public class SubmitRatingResponse implements IResponse {
    /* success/failure response */
    public ErrorCode2 ResponseCode;
    /**
     * Only ResponseCode decides success; the message is descriptive text.
     */
    public String ResponseMessage; //text description of the resulting response.

    @Override
    public ErrorCode2 getResult() {
        return this.ResponseCode;
    }
}

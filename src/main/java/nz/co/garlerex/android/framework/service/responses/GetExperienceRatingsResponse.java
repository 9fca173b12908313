/*
 * Carries a status code, a message and session ratings, and getResult passes the stored code
 * through IResponse.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;
import unnamed.SessionRating;

/**
 * Response for get Experience Ratings request
 *
 */
public class GetExperienceRatingsResponse implements IResponse {
    public ErrorCode2 ResponseCode;
    public String ResponseMessage;
    public SessionRating[] Ratings;

    @Override
    public ErrorCode2 getResult() {
        // Returns null when no code has been set, because the field has no initial value.
        return ResponseCode;
    }
}

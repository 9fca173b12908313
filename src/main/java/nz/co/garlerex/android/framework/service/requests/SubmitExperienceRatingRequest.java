/*
 * Request that submits a SessionRating for a user session, passing the client id and client
 * session id to ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.SessionRating;

public class SubmitExperienceRatingRequest extends ClientRequest {
    public SessionRating Rating;
    public String UserSessionId;

    public SubmitExperienceRatingRequest(String clientId, String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

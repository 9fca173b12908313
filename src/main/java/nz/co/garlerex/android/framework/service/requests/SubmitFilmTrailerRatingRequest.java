/*
 * Request that submits a FilmReview as its Rating for a user session, with the client identity
 * passed to ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.FilmReview;

public class SubmitFilmTrailerRatingRequest extends ClientRequest {
    public FilmReview Rating;
    public String UserSessionId;

    public SubmitFilmTrailerRatingRequest(String clientId, String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

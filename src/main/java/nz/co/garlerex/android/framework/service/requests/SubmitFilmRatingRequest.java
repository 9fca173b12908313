/*
 * Request that submits a FilmRating for a user session, passing the client identity through to
 * ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.FilmRating;

public class SubmitFilmRatingRequest extends ClientRequest {
    public FilmRating Rating;
    public String UserSessionId;

    public SubmitFilmRatingRequest(String clientId, String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

/*
 * Adds the user session and an array of film keys to the client pair from ClientRequest; the array
 * stays null until set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.FilmKey;

/**
 * Request body of POST /member/customerratings: the member's ratings of the given films.
 */
public class RetrieveRatingsRequest extends ClientRequest {
    public String UserSessionId;
    public FilmKey[] FilmIdentifiers;

    public RetrieveRatingsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

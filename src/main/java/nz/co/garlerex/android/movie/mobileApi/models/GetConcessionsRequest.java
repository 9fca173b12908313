/*
 * Carries the cinema, client, recognition flag and an optional user session for a concessions
 * query, all fixed when the object is built, and renders them as a URL query string.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import android.net.Uri;

public class GetConcessionsRequest {
    private String cinemaId;
    private String userSessionId;
    private String clientId;
    private Boolean uniqueWhenRecognition;

    public GetConcessionsRequest(String cinemaId, String userSessionId, String clientId, Boolean uniqueWhenRecognition) {
        this.cinemaId = cinemaId;
        this.userSessionId = userSessionId;
        this.clientId = clientId;
        this.uniqueWhenRecognition = uniqueWhenRecognition;
    }

    public String toUrlQueryString() {
        // cinemaId, clientId and uniqueWhenRecognition are always written, in that order. toString
        // is called on uniqueWhenRecognition, so it must not be null. Uri.encode writes a space as
        // %20.
        String query = new StringBuilder().append("?cinemaId=").append(Uri.encode(this.cinemaId)).append("&clientId=").append(Uri.encode(this.clientId)).append("&uniqueWhenRecognition=").append(Uri.encode(this.uniqueWhenRecognition.toString())).toString();
        // The session id is appended last, and only when it is present.
        if (this.userSessionId != null) {
            query = new StringBuilder().append(query).append("&userSessionId=").append(Uri.encode(this.userSessionId)).toString();
        }
        return query;
    }
}

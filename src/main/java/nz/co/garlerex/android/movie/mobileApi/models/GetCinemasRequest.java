/*
 * Holds an optional client id and renders it as "?clientId=<encoded id>" for a cinemas query, or
 * as an empty string when the id is null.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import android.net.Uri;

public class GetCinemasRequest {
    private final String clientId;

    public GetCinemasRequest(String clientId) {
        this.clientId = clientId;
    }

    public String toUrlQueryString() {
        StringBuilder builder = new StringBuilder();
        if (this.clientId != null) {
            builder.append("?clientId=").append(Uri.encode(this.clientId));
        }
        return builder.toString();
    }
}

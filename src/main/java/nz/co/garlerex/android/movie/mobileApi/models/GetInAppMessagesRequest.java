/*
 * Builds the query for fetching in-app messages. The platform is always "android", sent as
 * deviceType, and the version comes from the constructor.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import android.net.Uri;

public final class GetInAppMessagesRequest {
    private final String platform;
    private final String version;

    public GetInAppMessagesRequest(String version) {
        // The platform is fixed here and has no setter, so every query reports deviceType=android.
        this.platform = "android";
        this.version = version;
    }

    public String toUrlQueryString() {
        return new StringBuilder().append("?deviceType=").append(Uri.encode(this.platform)).append("&version=").append(Uri.encode(this.version)).toString();
    }
}

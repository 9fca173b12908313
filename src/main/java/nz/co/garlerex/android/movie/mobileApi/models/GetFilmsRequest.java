/*
 * Holds filters for a films query: any number of cinema ids, a sales channel and a user session
 * id. It renders them as a URL query string, with one cinemaId parameter per id. equals and
 * hashCode compare the cinema ids element by element rather than by array identity, so two
 * requests built from separate but equal arrays are treated as the same request.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.Arrays;

public class GetFilmsRequest {
    /**
     * The array is stored as given, so changing its elements after setCinemaId also changes the
     * query and the hash.
     */
    private String[] cinemaId;
    private String salesChannel;
    private String userSessionId;

    public GetFilmsRequest() {
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String[] getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String[] cinemaId) {
        this.cinemaId = cinemaId;
    }

    @Override
    public int hashCode() {
        int sessionHash;
        if (this.userSessionId != null) {
            sessionHash = this.userSessionId.hashCode();
        } else {
            sessionHash = 0;
        }
        int salesChannelHash;
        int result = ((sessionHash + 31) * 31);
        if (this.salesChannel != null) {
            salesChannelHash = this.salesChannel.hashCode();
        } else {
            salesChannelHash = 0;
        }
        // Arrays.hashCode returns 0 for a null array. With every field null the result is ((0 +
        // 31) * 31 + 0) * 31 + 0 = 29791.
        return ((result + salesChannelHash) * 31 + Arrays.hashCode(this.cinemaId));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof GetFilmsRequest)) {
            return false;
        }
        GetFilmsRequest request = (GetFilmsRequest) other;
        if (this.userSessionId != null) {
            if (!this.userSessionId.equals(request.userSessionId)) {
                return false;
            }
        } else if (request.userSessionId != null) {
            return false;
        }
        if (this.salesChannel != null) {
            if (!this.salesChannel.equals(request.salesChannel)) {
                return false;
            }
        } else if (request.salesChannel != null) {
            return false;
        }
        if (this.cinemaId != null) {
            // Arrays.equals needs the same length and the same ids in the same order. For example,
            // {"1","2"} and {"2","1"} are not equal.
            return Arrays.equals(this.cinemaId, request.cinemaId);
        }
        return request.cinemaId == null;
    }

    /**
     * For example, channel "web" with cinemas {"1","2"} yields
     * "?salesChannel=web&cinemaId=1&cinemaId=2". With nothing set, the result is an empty string.
     */
    public String toUrlQueryString() {
        StringBuilder builder = new StringBuilder();
        if (this.userSessionId != null) {
            builder.append("userSessionId=").append(URLEncoder.encode(this.userSessionId.toString())).append("&");
        }
        if (this.salesChannel != null) {
            builder.append("salesChannel=").append(URLEncoder.encode(this.salesChannel.toString())).append("&");
        }
        if (this.cinemaId != null) {
            int count = this.cinemaId.length;
            int index = 0;
            while (index < count) {
                // Cinema ids go through Uri.encode, which writes a space as %20, while the session
                // and channel go through URLEncoder, which writes it as '+'.
                builder.append("cinemaId=").append(Uri.encode(this.cinemaId[index])).append("&");
                index++;
            }
        }
        // Prefix with '?' and drop the trailing '&'.
        if (builder.length() > 0) {
            builder.insert(0, "?");
            builder.deleteCharAt((builder.length() - 1));
        }
        return builder.toString();
    }
}

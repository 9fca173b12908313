/*
 * Holds filters for a sessions query: cinema ids, sales channel, film, a start/end date range, a
 * paging offset and whether sessions that have already started are included. It renders them as a
 * URL query string. equals and hashCode cover all seven fields, with the dates in equals compared
 * by local date-time.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.Arrays;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.DateTime;

public class GetSessionsRequest {
    /**
     * Each id becomes its own cinemaId parameter. The array is kept as given, not copied.
     */
    private String[] cinemaId;
    private DateTime end;
    private String filmId;
    /**
     * The two primitive fields default to false and 0 and are always written to the query, unlike
     * the nullable fields.
     */
    private boolean includeStartedSessions;
    private int offset;
    private String salesChannel;
    private DateTime start;

    public GetSessionsRequest() {
    }

    public String[] getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String[] cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean getIncludeStartedSessions() {
        return includeStartedSessions;
    }

    public void setIncludeStartedSessions(boolean includeStartedSessions) {
        this.includeStartedSessions = includeStartedSessions;
    }

    @Override
    public int hashCode() {
        // The hash starts from the cinema ids, where Arrays.hashCode gives 0 for null. Each later
        // field is added and the running total multiplied by 31, in the same field order equals
        // uses. The int arithmetic wraps on overflow.
        int result = ((Arrays.hashCode(cinemaId) + 31) * 31);
        int salesChannelHash;
        if (salesChannel != null) {
            salesChannelHash = salesChannel.hashCode();
        } else {
            salesChannelHash = 0;
        }
        int filmIdHash;
        int startHash;
        int endHash;
        result = ((result + salesChannelHash) * 31);
        if (filmId != null) {
            filmIdHash = filmId.hashCode();
        } else {
            filmIdHash = 0;
        }
        result = ((filmIdHash + result) * 31);
        if (start != null) {
            startHash = start.hashCode();
        } else {
            startHash = 0;
        }
        result = ((startHash + result) * 31);
        if (end != null) {
            endHash = end.hashCode();
        } else {
            endHash = 0;
        }
        result = ((((result + endHash) * 31) + Integer.valueOf(offset).hashCode()) * 31);
        // Boolean.hashCode is 1231 for true and 1237 for false, so the flag is added after the
        // final multiplication by 31.
        return (Boolean.valueOf(includeStartedSessions).hashCode() + result);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof GetSessionsRequest)) {
            return false;
        }
        GetSessionsRequest request = (GetSessionsRequest) other;
        // Arrays.equals matches the ids element by element and in order, so the same ids in a
        // different order make the requests unequal.
        if (cinemaId != null) {
            if (!Arrays.equals(cinemaId, request.cinemaId)) {
                return false;
            }
        } else if (request.cinemaId != null) {
            return false;
        }
        if (salesChannel != null) {
            if (!salesChannel.equals(request.salesChannel)) {
                return false;
            }
        } else if (request.salesChannel != null) {
            return false;
        }
        if (filmId != null) {
            if (!filmId.equals(request.filmId)) {
                return false;
            }
        } else if (request.filmId != null) {
            return false;
        }
        // Dates are compared by their local date-time only.
        if (start != null) {
            if (request.start == null
                    || !start.toLocalDateTime().equals(request.start.toLocalDateTime())) {
                return false;
            }
        } else if (request.start != null) {
            return false;
        }
        if (end != null) {
            if (request.end == null
                    || !end.toLocalDateTime().equals(request.end.toLocalDateTime())) {
                return false;
            }
        } else if (request.end != null) {
            return false;
        }
        // offset and includeStartedSessions are primitives, so they are compared directly with no
        // null handling.
        if (offset != request.offset) {
            return false;
        }
        return includeStartedSessions == request.includeStartedSessions;
    }

    /**
     * Nullable fields are written only when set; offset and includeStartedSessions are always
     * appended. For example, cinemas {"1","2"} with defaults give
     * "?cinemaId=1&cinemaId=2&offset=0&includeStartedSessions=false".
     */
    public String toUrlQueryString() {
        StringBuilder builder = new StringBuilder();
        if (cinemaId != null) {
            int count = cinemaId.length;
            int index = 0;
            while (index < count) {
                builder.append("cinemaId=").append(Uri.encode(cinemaId[index])).append("&");
                index++;
            }
        }
        if (salesChannel != null) {
            builder.append("salesChannel=").append(URLEncoder.encode(salesChannel.toString())).append("&");
        }
        if (filmId != null) {
            builder.append("filmId=").append(URLEncoder.encode(filmId.toString())).append("&");
        }
        if (this.start != null) {
            // Only the calendar date, in the DateTime's own zone, is sent, as yyyy-MM-dd. Two
            // starts on the same day but at different times produce the same query while still
            // being unequal under equals.
            builder.append("start=").append(URLEncoder.encode(this.start.toLocalDate().toString(ISODateTimeFormat.date()))).append("&");
        }
        if (this.end != null) {
            builder.append("end=").append(URLEncoder.encode(this.end.toLocalDate().toString(ISODateTimeFormat.date()))).append("&");
        }
        // Because these two pairs are always appended, the builder is never empty at the length
        // check, and the result always begins with '?'.
        builder.append("offset=").append(offset).append("&");
        builder.append("includeStartedSessions=").append(includeStartedSessions).append("&");
        // Prefix with '?' and drop the trailing '&'.
        if (builder.length() > 0) {
            builder.insert(0, "?");
            builder.deleteCharAt((builder.length() - 1));
        }
        return builder.toString();
    }
}

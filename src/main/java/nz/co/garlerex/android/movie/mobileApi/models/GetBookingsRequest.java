/*
 * Holds the filters for a bookings query: a user session id, a from/to date range and a result
 * limit. toUrlQueryString turns them into a URL query string. The setters may be called in any
 * order, and a field left null is simply omitted from the query. equals and hashCode let two
 * requests with the same values count as the same request, with the dates in equals compared by
 * their local date-time.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.net.URLEncoder;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.DateTime;

public class GetBookingsRequest {
    private DateTime dateFrom;
    private DateTime dateTo;
    private Integer maxResults;
    private String userSessionId;

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public DateTime getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(DateTime dateFrom) {
        this.dateFrom = dateFrom;
    }

    public DateTime getDateTo() {
        return dateTo;
    }

    public void setDateTo(DateTime dateTo) {
        this.dateTo = dateTo;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    @Override
    public int hashCode() {
        int sessionHash;
        if (userSessionId != null) {
            sessionHash = userSessionId.hashCode();
        } else {
            sessionHash = 0;
        }
        int dateFromHash;
        if (dateFrom != null) {
            dateFromHash = dateFrom.hashCode();
        } else {
            dateFromHash = 0;
        }
        int dateToHash;
        if (dateTo != null) {
            dateToHash = dateTo.hashCode();
        } else {
            dateToHash = 0;
        }
        int maxResultsHash = 0;
        if (maxResults != null) {
            maxResultsHash = maxResults.hashCode();
        }
        // A null field contributes 0, and each step multiplies by 31 before adding the next field.
        // With every field null this gives ((((0 + 31) * 31 + 0) * 31 + 0) * 31 + 0) = 923521.
        return ((((sessionHash + 31) * 31 + dateFromHash) * 31 + dateToHash) * 31 + maxResultsHash);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so the null test adds nothing. A subclass instance also
        // passes this check.
        if (other == null || !(other instanceof GetBookingsRequest)) {
            return false;
        }
        GetBookingsRequest request = (GetBookingsRequest) other;
        // The same null-safe pattern repeats for each field: two nulls match, a single null does
        // not, and otherwise equals on the values decides.
        if (userSessionId != null) {
            if (!userSessionId.equals(request.userSessionId)) {
                return false;
            }
        } else if (request.userSessionId != null) {
            return false;
        }
        // Dates are compared by their local date-time only.
        if (dateFrom != null) {
            if (request.dateFrom == null
                    || !dateFrom.toLocalDateTime().equals(request.dateFrom.toLocalDateTime())) {
                return false;
            }
        } else if (request.dateFrom != null) {
            return false;
        }
        if (dateTo != null) {
            if (request.dateTo == null
                    || !dateTo.toLocalDateTime().equals(request.dateTo.toLocalDateTime())) {
                return false;
            }
        } else if (request.dateTo != null) {
            return false;
        }
        // maxResults is the last field checked, so its comparison is the result once every earlier
        // field has matched.
        if (maxResults != null) {
            return maxResults.equals(request.maxResults);
        }
        return request.maxResults == null;
    }

    /**
     * Appends a "name=value&" pair for each non-null field in a fixed order: session, from, to,
     * limit. Values are encoded with URLEncoder, which writes a space as '+'. For example, a
     * session "ab c" with maxResults 10 becomes "?userSessionId=ab+c&maxResults=10". With every
     * field null the result is an empty string with no '?'.
     */
    public String toUrlQueryString() {
        StringBuilder builder = new StringBuilder();
        if (userSessionId != null) {
            builder.append("userSessionId=").append(URLEncoder.encode(userSessionId.toString())).append("&");
        }
        if (dateFrom != null) {
            // Dates are sent as a full ISO date-time with milliseconds and zone offset, so the ':'
            // characters and any '+' in the offset come out percent-encoded.
            builder.append("dateFrom=").append(URLEncoder.encode(this.dateFrom.toString(ISODateTimeFormat.dateTime()))).append("&");
        }
        if (dateTo != null) {
            builder.append("dateTo=").append(URLEncoder.encode(this.dateTo.toString(ISODateTimeFormat.dateTime()))).append("&");
        }
        if (maxResults != null) {
            builder.append("maxResults=").append(URLEncoder.encode(maxResults.toString())).append("&");
        }
        // Prefix with '?' and drop the trailing '&'.
        if (builder.length() > 0) {
            builder.insert(0, "?");
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}

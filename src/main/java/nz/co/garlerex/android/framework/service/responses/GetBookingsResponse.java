/*
 * Booking lookup result, holding either a single match or a list of search results, together with
 * a result code; it does not extend Response.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.List;

import unnamed.BookingSummary;
import unnamed.ErrorCode;

public class GetBookingsResponse {
    public BookingSummary SingleBookingMatch;
    public List<BookingSummary> BookingSearchResults;
    public ErrorCode ResultCode;
}

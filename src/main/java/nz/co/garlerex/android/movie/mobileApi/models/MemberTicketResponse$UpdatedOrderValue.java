/*
 * Holds recalculated order amounts in cents, the update time and a postage flag in public fields.
 * It is tied to the MemberTicketResponse passed to its constructor.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import org.joda.time.DateTime;

public class MemberTicketResponse$UpdatedOrderValue {
    public int bookingFeeInCents;
    public int deliveryFeeInCents;
    public DateTime lastUpdatedTime;
    public int orderTotalInCents;
    public boolean requiresPostage;
    final MemberTicketResponse memberTicketResponse;

    public MemberTicketResponse$UpdatedOrderValue(MemberTicketResponse response) {
        this.memberTicketResponse = response;
    }
}

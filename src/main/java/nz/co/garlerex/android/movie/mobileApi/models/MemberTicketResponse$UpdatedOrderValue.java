package nz.co.garlerex.android.movie.mobileApi.models;

import unnamed.DateTimeValue;

/**
 * Order totals in cents after a member ticket is applied.
 */
public class MemberTicketResponse$UpdatedOrderValue {
    public int bookingFeeInCents;
    public int deliveryFeeInCents;
    public DateTimeValue lastUpdatedTime;
    public int orderTotalInCents;
    public boolean requiresPostage;
    /**
     * Holds the response that contains these values.
     */
    final MemberTicketResponse memberTicketResponse;

    public MemberTicketResponse$UpdatedOrderValue(MemberTicketResponse response) {
        this.memberTicketResponse = response;
    }
}

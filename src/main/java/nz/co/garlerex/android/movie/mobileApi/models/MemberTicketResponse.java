/*
 * Groups a member ticket approval result and the updated order values into two public fields, both
 * null until assigned.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class MemberTicketResponse {
    public MemberTicketResponse$TicketResponse response;
    public MemberTicketResponse$UpdatedOrderValue updatedOrderValues;

    public MemberTicketResponse() {
    }
}

/*
 * Holds one member ticket approval (approved price in cents, approved quantity, card number,
 * provider name, ticket type) in public fields. It also keeps a link to the ticket response it
 * belongs to.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class MemberTicketResponse$TicketResponse$MemberTicketApproval {
    public int ApprovedPriceInCents;
    public int ApprovedQty;
    public String CardNumber;
    public String MemberProviderName;
    public String TicketTypeCode;
    /**
     * Set once from the constructor argument and never reassigned.
     */
    final MemberTicketResponse$TicketResponse ticketResponse;

    public MemberTicketResponse$TicketResponse$MemberTicketApproval(MemberTicketResponse$TicketResponse response) {
        this.ticketResponse = response;
    }
}

/*
 * Holds the approval outcome for member tickets: the approval flags, a provider message, per-card
 * approvals, totals and per-ticket fees in cents. It keeps a reference to its parent
 * MemberTicketResponse.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.List;

public class MemberTicketResponse$TicketResponse {
    public boolean IsApproved;
    public boolean IsPartialApproval;
    public String MemberProviderMessage;
    public List<MemberTicketResponse$TicketResponse$MemberTicketApproval> MemberTicketApprovals;
    public int TotalQuantity;
    public int TotalTicketFeesPerTicketInCents;
    public String TotalTicketFeesPerTicketInCentsForDisplay;
    /**
     * Fixed at construction and not exposed by any accessor.
     */
    final MemberTicketResponse memberTicketResponse;

    public MemberTicketResponse$TicketResponse(MemberTicketResponse response) {
        this.memberTicketResponse = response;
    }
}

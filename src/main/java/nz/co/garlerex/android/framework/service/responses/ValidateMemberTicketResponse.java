/*
 * Carries ticket approvals for member cards together with an integer result, which getResult
 * converts to ErrorCode2 through findByAbbr.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.List;

import unnamed.ErrorCode2;

/**
 * Response for validate tickets request
 *
 */
public class ValidateMemberTicketResponse implements IResponse{
    public int Result;
    public String ExtendedResultCode;
    public String ErrorDescription;
    public List<MemberTicketApproval> MemberTicketApprovals;

    @Override
    public ErrorCode2 getResult() {
        return ErrorCode2.findByAbbr(this.Result);
    }

    /**
     * A non-static inner class, so each approval instance is tied to an enclosing response
     * instance.
     */
    public class MemberTicketApproval {
        public String CardNumber;
        public String TicketTypeCode; // ticket type code
        public int ApprovedQty;
        public int ApprovedPriceInCents;
        public String MemberProviderName; // member provider name
    }
}

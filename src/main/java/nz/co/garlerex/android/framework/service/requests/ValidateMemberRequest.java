/*
 * Request to validate a member through one of several identifiers: id, login and password, card
 * number or email, plus a club id. Every string field starts null. The two boolean flags default
 * to false unless set. The client identity goes to ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

public class ValidateMemberRequest extends ClientRequest {
    public ValidateMemberRequest(final String clientId, final String clientSessionId) {
        super(clientId, clientSessionId);
    }

    public boolean IncludeAdvanceBooking;
    public boolean ReturnMember;
    public String UserSessionId = null;
    public String MemberPassword = null;
    public String MemberLogin = null;
    public String MemberId = null;
    public String MemberCardNumber = null;
    public String MemberEmail = null;
    public String ClubId = null;
}

/*
 * Public fields with no logic; the client pair goes to ClientRequest, and LoyaltyMember stays null
 * until a profile is set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.MemberProfile;

/**
 * Request body of the loyalty member calls (POST /member/create; UpdateMemberRequest adds to it):
 * the member profile for the user session.
 */
public class LoyaltyRequest extends ClientRequest {
    public String UserSessionId;
    public MemberProfile LoyaltyMember;

    public LoyaltyRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

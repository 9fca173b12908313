/*
 * Loyalty request for updating a member; the UpdatePreferences flag is false unless the caller
 * sets it.
 */
package nz.co.garlerex.android.framework.service.requests;

public class UpdateMemberRequest extends LoyaltyRequest {
    public boolean UpdatePreferences;

    public UpdateMemberRequest(final String clientId, final String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

/*
 * Adds the user session, access token and member id to the client pair from ClientRequest; all
 * three stay null until set.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of DELETE /wallet: removes a saved card from the member's wallet.
 */
public class RemoveCardFromWalletRequest extends ClientRequest {
    public String UserSessionId;
    public String AccessToken;
    public String MemberId;

    public RemoveCardFromWalletRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

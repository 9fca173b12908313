/*
 * Request for starting a MasterPass payment, carrying a card id and a token that both start as
 * null.
 */
package nz.co.garlerex.android.framework.service.requests;

public class StartMasterPassExternalPaymentRequest extends ClientRequest {
    public String cardID = null;
    public String token = null;

    public StartMasterPassExternalPaymentRequest(String clientId, String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

/*
 * Adds the user session and an optional ExternalWalletParameters, which stays null unless set, to
 * the client fields. The nested class holds only the wallet's payment method name.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /wallet: the saved cards of the member, or with ExternalWallet set, of an
 * external wallet.
 */
public class GetCardWalletRequest extends ClientRequest {
    public String UserSessionId;
    public ExternalWalletParameters ExternalWallet;

    public GetCardWalletRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }

    /**
     * Which external wallet to read.
     */
    public static class ExternalWalletParameters {
        public String PaymentMethod;
    }
}

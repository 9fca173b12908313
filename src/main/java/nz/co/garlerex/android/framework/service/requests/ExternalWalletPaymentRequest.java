/*
 * Public fields only; the constructor passes the client pair to ClientRequest. The completion
 * details reuse the OrderCompletionInfo type nested in StartExternalPaymentRequest, and
 * TransientData carries extra key-value pairs.
 */
package nz.co.garlerex.android.framework.service.requests;

import java.util.List;

import unnamed.KeyValuePair;

/**
 * Request body of POST /order/externalwalletpayment: pays for the order with a card held in an
 * external wallet.
 */
public class ExternalWalletPaymentRequest extends ClientRequest {
    public String UserSessionId;
    public String PaymentMethod;
    public String CardId;
    public String ReturnUrl;
    public List<KeyValuePair> TransientData;
    public StartExternalPaymentRequest.OrderCompletionInfo OrderCompletionInfo;

    public ExternalWalletPaymentRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

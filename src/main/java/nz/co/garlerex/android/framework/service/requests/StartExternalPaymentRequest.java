package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body for starting an external payment; the client id and session id go to the
 * ClientRequest constructor.
 */
public class StartExternalPaymentRequest extends ClientRequest {
    public String UserSessionId;
    public StartExternalPaymentRequest$ExternalPaymentInfo ExternalPaymentInfo;
    public boolean AutoCompleteOrder;
    public StartExternalPaymentRequest$OrderCompletionInfo OrderCompletionInfo;

    public StartExternalPaymentRequest(final String clientId, final String clientSessionId) {
        super(clientId, clientSessionId);
    }
}

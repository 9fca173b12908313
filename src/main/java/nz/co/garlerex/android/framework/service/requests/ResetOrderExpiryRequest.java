/*
 * Adds only the user session id to the client pair stored by ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /order/continue: restarts the expiry timer of the order.
 */
public class ResetOrderExpiryRequest extends ClientRequest {
    public String UserSessionId;

    public ResetOrderExpiryRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

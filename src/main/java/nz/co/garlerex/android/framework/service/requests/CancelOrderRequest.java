/*
 * Adds only the user session id to the client fields set by ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /order/cancel: cancels the order of the user session.
 */
public class CancelOrderRequest extends ClientRequest {
    public String UserSessionId;

    public CancelOrderRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

/*
 * Adds only the user session id to the client pair stored by ClientRequest; no other parameter is
 * carried.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Parameters of GET /order/details: the order of the user session (with the inherited
 * OptionalClientId).
 */
public class GetOrderDetailRequest extends ClientRequest {
    public String UserSessionId;

    public GetOrderDetailRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

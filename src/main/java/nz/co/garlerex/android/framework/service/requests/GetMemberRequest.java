/*
 * Adds only the user session id to the client fields from ClientRequest.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /member: the member of the user session.
 */
public class GetMemberRequest extends ClientRequest {
    public String UserSessionId;

    public GetMemberRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}

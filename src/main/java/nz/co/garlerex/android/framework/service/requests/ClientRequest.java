/*
 * Both client fields are stored as given, null included. The subclasses shown declare only the
 * (clientClass, clientId) constructor, so none of them can be built without passing the pair.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Base of the request bodies built by RequestFactory, which calls the (clientClass, clientId)
 * constructor of each subclass: every body names the client that sends it.
 */
public class ClientRequest {
    public String OptionalClientClass;
    public String OptionalClientId;

    public ClientRequest(final String clientClass, final String clientId) {
        OptionalClientClass = clientClass;
        OptionalClientId = clientId;
    }
}

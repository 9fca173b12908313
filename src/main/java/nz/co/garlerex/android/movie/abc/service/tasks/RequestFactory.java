/*
 * Creates client requests by reflection, filling in the client class and id from the connectivity
 * settings.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import nz.co.garlerex.android.framework.service.requests.ClientRequest;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

import unnamed.Logger2;

public class RequestFactory {

    // Builds the request through its (clientClass, clientId) constructor; returns null if that fails.
    public static <T extends ClientRequest> T create(final Class<T> requestType, final ConnectivitySettings connectivitySettings) {
        T request = null;

        try {
            // getConstructor finds only a public constructor with exactly two String parameters; a
            // type lacking one, or whose constructor throws, ends in the catch.
            request = requestType.getConstructor(String.class, String.class).newInstance(connectivitySettings.getClientClass(), connectivitySettings.getClientId());
        } catch (final Exception e) {
            Logger2.log(e, "");
        }

        return request;
    }
}

/*
 * Base for operations that address the ticketing wallet endpoint; it keeps the connectivity
 * settings and builds that endpoint's URL from them.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

public abstract class WalletOperation extends ServiceOperation {

    private final ConnectivitySettings connectivitySettings;

    public WalletOperation(VistaApplication application, ConnectivitySettings connectivitySettings) {
        super(application);
        this.connectivitySettings = connectivitySettings;
    }

    /**
     * Reads the host URL on each call, so a changed host takes effect for the next request.
     */
    protected String getUrl() {

        return connectivitySettings.getHostUrl()
                + "/WSVistaWebClient/RESTTicketing.svc/wallet";
    }
}

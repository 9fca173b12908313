/*
 * Holds the last loaded advertising media sets in memory and decides when they should be fetched
 * again. setData stores the list and restarts a cache timer. isDueToReload reports true until that
 * timer has first been started, and after that once it has run past the data refresh minutes from
 * connectivity settings. The injected fields and the timer are filled on first use of either
 * method, through the global injector.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.utils.Timeout;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;

import com.google.inject.Inject;
import unnamed.AdvertisingMediaSet;

/**
 * Advertising data holder
 */
public class AdvertisingData implements VistaData<List<AdvertisingMediaSet>> {

    @Inject
    private TimeoutFactory timeoutFactory;

    @Inject
    private ConnectivitySettings connectivitySettings;

    /**
     * Null means nothing is loaded; hasData and getData both go by this.
     */
    private List<AdvertisingMediaSet> mData;

    private Timeout cacheTimeout;

    @Override
    public boolean hasData() {
        return mData != null;
    }

    @Override
    public List<AdvertisingMediaSet> getData() throws NoDataAvailableException {
        if (mData == null) {
            throw new NoDataAvailableException();
        }

        return mData;
    }

    @Override
    public void setData(List<AdvertisingMediaSet> data) {
        mData = data;

        // The timer is created lazily, so initInjection must run before cacheTimeout is touched.
        if (cacheTimeout == null) {
            initInjection();
        }

        // Each call restarts the timer, so the refresh period counts from the most recent setData.
        cacheTimeout.start();
    }

    /**
     * Checks timeout to see if we need to reload advertising data
     *
     * @return True if data needs to be reloaded
     */
    public boolean isDueToReload() {
        if (cacheTimeout == null) {
            initInjection();
        }

        // Example: with a refresh setting of 30, the result stays false after setData until
        // hasTimedOut(30) reports true.
        return !cacheTimeout.hasStarted()
                || cacheTimeout.hasTimedOut(connectivitySettings.getDataRefreshMinutes());
    }

    private void initInjection() {
        // Fills timeoutFactory and connectivitySettings, which the next line needs.
        Injection.getInjector().injectMembers(this);
        cacheTimeout = timeoutFactory.create();
    }
}

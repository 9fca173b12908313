/*
 * Makes sure cinema, attribute and site-group data are loaded. It fetches only the kinds the
 * resolver reports as empty and joins all three results into one promise. That combined promise is
 * kept in PromiseManager under the class's simple name, so later calls get the same promise while
 * the entry exists instead of sending the requests again.
 */
package nz.co.garlerex.android.movie.abc.utils;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.PromiseManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.feature.filter.VistaDataResolver;
import nz.co.garlerex.android.movie.abc.service.odata.ODataApi;

import org.jdeferred.DeferredManager;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class VistaDataHelper implements IVistaDataHelper {
    /**
     * Key under which the combined promise is stored and looked up in PromiseManager.
     */
    private static final String TAG = VistaDataHelper.class.getSimpleName();

    private final VistaDataResolver vistaDataResolver;
    private final CinemaService cinemaService;
    private final PromiseManager promiseManager;
    private final DeferredManager deferredManager;
    private final ODataApi oDataApi;

    @Inject
    public VistaDataHelper(VistaDataResolver vistaDataResolver, CinemaService cinemaService,
                           ODataApi oDataApi, PromiseManager promiseManager, DeferredManager deferredManager) {
        this.vistaDataResolver = vistaDataResolver;
        this.cinemaService = cinemaService;
        this.oDataApi = oDataApi;
        this.promiseManager = promiseManager;
        this.deferredManager = deferredManager;
    }

    @Override
    public Promise<MultipleResults, OneReject, MasterProgress> requestDataIfNotLoaded() {
        Promise promise;
        if (promiseManager.contains(TAG)) {
            promise = promiseManager.get(TAG);
        } else {

            // These deferreds carry no value; only completion or failure matters. Each one
            // resolves at once with null if its data is already present, or when its fetch
            // succeeds. A failed fetch rejects it with the fetch's Throwable.
            final DeferredObject<Void, Throwable, Void> getCinemaDeferred = new DeferredObject<>();
            final DeferredObject<Void, Throwable, Void> getAttributesDeferred = new DeferredObject<>();
            final DeferredObject<Void, Throwable, Void> getSiteGroupsDeferred = new DeferredObject<>();

            if (!vistaDataResolver.getVistaData(CinemaData.class).hasData()) {
                cinemaService.getCinemas(true).then(doneData -> {
                    getCinemaDeferred.resolve(null);
                }).fail(getCinemaDeferred::reject);
            }
            else {
                getCinemaDeferred.resolve(null);
            }

            if (!vistaDataResolver.getVistaData(AttributeData.class).hasData()) {
                oDataApi.getAttributes().then(doneData -> {
                    getAttributesDeferred.resolve(null);
                }).fail(getAttributesDeferred::reject);
            }
            else {
                getAttributesDeferred.resolve(null);
            }

            if(!vistaDataResolver.getVistaData(SiteGroupData.class).hasData()){
                oDataApi.getSiteGroups().then(result -> {
                    getSiteGroupsDeferred.resolve(null);
                }).fail(getSiteGroupsDeferred::reject);
            } else {
                getSiteGroupsDeferred.resolve(null);
            }

            // jdeferred's when resolves with MultipleResults once all three resolve. It fails with
            // a OneReject as soon as any one of them rejects.
            promise = deferredManager.when(getCinemaDeferred, getAttributesDeferred, getSiteGroupsDeferred);
            // The promise is stored before it is returned, so a second caller arriving while the
            // fetches are still running shares them rather than starting new ones.
            promiseManager.add(TAG, promise);
        }

        return promise;
    }
}

/*
 * Works out which cinemas the user's filter selects, either as a set of cinema ids or as a
 * predicate over cinemas, from the stored filter settings, the cinema data and the device
 * location. The id set comes from the stored in-range ids when distance filtering is on. Otherwise
 * it comes from the preferred ids, and failing those from the selected site group. The instance
 * subscribes itself to the bus when it is built. On each location change while distance filtering
 * is on, it recomputes the cinemas within the saved radius, stores them in the filter data, and
 * posts the old and new effective ids if they differ.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterCinemasChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LocationChangedEvent;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.predicates.CinemaFilterRegionPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemaLocationPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemaNotExcludedPredicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.Logger;

public class CinemaFilteringServiceImpl implements ICinemaFilteringService {

    private final FilterData filterData;
    private final CinemaData cinemaData;
    private final LocationService locationService;
    private final LocationSettings locationSettings;
    private final BusInterface bus;
    private final ConnectivitySettings connectivitySettings;

    @Inject
    public CinemaFilteringServiceImpl(FilterData filterData,
                                      CinemaData cinemaData,
                                      LocationService locationService,
                                      LocationSettings locationSettings,
                                      BusInterface bus,
                                      ConnectivitySettings connectivitySettings) {
        this.filterData = filterData;
        this.cinemaData = cinemaData;
        this.locationService = locationService;
        this.locationSettings = locationSettings;
        this.bus = bus;
        this.connectivitySettings = connectivitySettings;

        // Registering here lets onLocationChanged receive LocationChangedEvent; without it the
        // stored in-range ids would never be refreshed.
        this.bus.register(this);
    }

    @Override
    public boolean canFilterByCinemaIds() {
        // False only when a site group id is saved but no selected site group resolves, with
        // distance filtering off.
        return filterData.shouldFilterByDistance() ||
                StringUtils.isEmpty(filterData.getSavedSiteGroupId()) ||
                filterData.getSelectedSiteGroup() != null;
    }

    @Override
    public Set<String> getEffectiveCinemaIds() {

        if (!canFilterByCinemaIds()) {
            // Null, not an empty set, means id filtering isn't possible, so callers must treat the
            // two results differently.
            return null;
        }

        if (filterData.shouldFilterByDistance()) {
            // The stored list is copied into a new set, so duplicate ids collapse and the caller's
            // set is separate from the stored list.
            return new HashSet<String>(filterData.getLastCinemasInRangeIds());
        }

        // An empty preferred list counts as no preference and falls through to the site group.
        if (filterData.getPreferredCinemaIds() != null && !filterData.getPreferredCinemaIds().isEmpty()) {
            return new HashSet<>(filterData.getPreferredCinemaIds());
        }

        // Reaching here with no selected group means no group id was saved, which yields an empty
        // set.
        return filterData.getSelectedSiteGroup() != null ?
                filterData.getSelectedSiteGroup().getCinemaIds() :
                new HashSet<String>();
    }

    @Override
    public Predicate<Cinema> getCinemaFilterPredicate() {

        // A cinema passes only if its id isn't among the excluded ids from connectivity settings
        // and it also matches the region predicate.
        return Predicates.and(
                new CinemaNotExcludedPredicate(connectivitySettings.getExcludedCinemaIds()),
                new CinemaFilterRegionPredicate(filterData, locationSettings, locationService));
    }

    private void addCinemasNearMe(Set<String> cinemaIds) {

        // The saved radius is converted to kilometres by the location settings and multiplied by
        // 1000 to get metres: a radius that converts to 5 km gives 5000.0.
        Predicate<Cinema> predicate = new CinemaLocationPredicate(
            locationService,
            locationService.getLastKnownLocation(),
            1000.0F * locationSettings.distanceToKm(filterData.getSavedAreaRadius()));

        try {
            // Ids are added to the caller's set; if no cinema data is available, the failure is
            // logged and the set is left as it was.
            for (Cinema cinema : cinemaData.getData()) {
                if (predicate.apply(cinema)) {
                    cinemaIds.add(cinema.getId());
                }
            }
        } catch (NoDataAvailableException e) {
            Logger.logException(e, "addCinemasNearMe");
        }
    }

    @Subscribe
    public void onLocationChanged(LocationChangedEvent e) {

        // Location changes only matter to the distance filter, so nothing is recomputed otherwise.
        if (!filterData.shouldFilterByDistance()) {
            return;
        }

        Logger.log("Filtering location changed");

        // Without cinema data the in-range ids cannot be worked out, so the stored ones are kept.
        try {
            cinemaData.getData();
        } catch (NoDataAvailableException ex) {
            Logger.logException(ex, "onLocationChanged");
            return;
        }

        // Captured before the stored in-range ids are replaced, so it holds the previous effective
        // set for the event.
        Set<String> currentEffectiveCinemaIds = getEffectiveCinemaIds();
        Set<String> newCinemasInRange = new HashSet<>();
        addCinemasNearMe(newCinemasInRange);

        // Compared as sets, so a different order or duplicates in the stored list don't count as a
        // change.
        if (!newCinemasInRange.equals(new HashSet<>(filterData.getLastCinemasInRangeIds()))) {

            Logger.log("Cinemas near me changed");
            filterData.setLastCinemasInRangeIds(new ArrayList<>(newCinemasInRange));

            Set<String> newEffectiveCinemaIds = getEffectiveCinemaIds();
            // The event carries both the previous and the new effective ids and is posted only
            // when they differ.
            if (!newEffectiveCinemaIds.equals(currentEffectiveCinemaIds)) {

                Logger.log("Effective cinema ids changed");
                bus.post(new FilterCinemasChangedEvent(currentEffectiveCinemaIds, newEffectiveCinemaIds));
            }
        }
    }
}

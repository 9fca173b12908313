/*
 * Applies the user's region filter to one cinema by picking a single rule from FilterData in a
 * fixed order. Distance from the last known location comes first, then a list of preferred cinema
 * ids, then a selected site group. Only the first rule that applies is used, and the cinema passes
 * when no rule applies. Each call builds a fresh inner predicate from the current filter state.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterState;

import com.google.common.base.Predicate;

/**
 * Predicate for filltering cinemas based on FilterState
 */
public class CinemaFilterRegionPredicate implements Predicate<Cinema> {

    private final FilterData mFilterData;
    private final LocationSettings mLocationSettings;
    private final LocationService mLocationService;

    public CinemaFilterRegionPredicate(FilterData filterData, LocationSettings locationSettings, LocationService locationService) {
        mFilterData = filterData;
        mLocationSettings = locationSettings;
        mLocationService = locationService;
    }

    @Override
    public boolean apply(Cinema cinema) {
        if (mFilterData.shouldFilterByDistance()) {
            FilterState currentFilter = mFilterData.getCurrent();
            // A null last known location makes the distance predicate pass every cinema.
            Predicate<Cinema> distancePredicate = new CinemaLocationPredicate(mLocationService,
                    mLocationService.getLastKnownLocation(),
                    mLocationSettings.distanceToKm(currentFilter.getAreaRadius()) * 1000.0F);
            return distancePredicate.apply(cinema);
        } else if (mFilterData.getPreferredCinemaIds() != null && !mFilterData.getPreferredCinemaIds().isEmpty()) {
            return new CinemaIdListPredicate(mFilterData.getPreferredCinemaIds()).apply(cinema);
        } else if (mFilterData.getSelectedSiteGroup() != null) {
            return new CinemaSiteGroupPredicate(mFilterData.getSelectedSiteGroup()).apply(cinema);
        }

        // With no filter set, every cinema passes.
        return true;
    }
}

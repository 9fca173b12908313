package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import com.google.common.base.Predicate;

/**
 * Predicate for filtering Film based on either an area radius based on location, or failing that
 * the user's preferred cinemas, or else the site group.
 */
public class FilmFilterRegionPredicate implements Predicate<Film>{

    private final FilterState mFilterState;
    private final CinemaService mCinemaService;
    private final AppSettings mAppSettings;
    private final LocationService mLocationService;
    private final SiteGroup mSiteGroup;

    public FilmFilterRegionPredicate(FilterState filterState, CinemaService cinemaService,
                                     AppSettings appSettings, LocationService locationService,
                                     SiteGroup siteGroup) {
        this.mFilterState = filterState;
        this.mCinemaService = cinemaService;
        this.mAppSettings = appSettings;
        this.mLocationService = locationService;
        this.mSiteGroup = siteGroup;
    }

    /**
     * Exactly one filter applies: distance first, then preferred cinemas, then site group.
     */
    @Override
    public boolean apply(Film film) {
        boolean show;

        if(mFilterState.shouldFilterByDistance()) {
            // The radius is converted from the user's distance unit to kilometres and then
            // multiplied by 1000 to get metres; for example a value of 5 km gives 5000.
            FilmLocationPredicate locationPredicate = new FilmLocationPredicate(mLocationService, mCinemaService, mLocationService.getLastKnownLocation(),
                    mAppSettings.distanceToKm(mFilterState.getAreaRadius()) * 1000.0F);
            show = locationPredicate.apply(film);
        }
        else { //If distance is switched off, then we need to keep the selected area that the user has the restrict the results
            // A non-empty preferred cinema list takes priority over the site group.
            if(!mFilterState.getPreferredCinemas().isEmpty()) {
                FilmCinemasListPredicate preferencesPredicate = new FilmCinemasListPredicate(mFilterState.getPreferredCinemas());
                show = preferencesPredicate.apply(film);
            }
            else {
                FilmSiteGroupPredicate siteGroupPredicate = new FilmSiteGroupPredicate(mSiteGroup);
                show = siteGroupPredicate.apply(film);
            }
        }

        return show;
    }
}

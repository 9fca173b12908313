/*
 * Decides whether a film stays in the carousel. A film for which FilmUtils.hasSessions is false
 * always passes. Any other film passes only if at least one cinema from CinemaData that shows it
 * passes CinemaFilterRegionPredicate. The filter data, location settings and location service are
 * stored only so that cinema predicate can be built on each apply call.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.List;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import com.google.common.base.Predicate;

/**
 * A predicate that passes films without sessions, and films with sessions that are showing
 * at any cinema matching the region filter.
 */
public class CarouselFilterRegionPredicate implements Predicate<Film> {

    private final CinemaData mCinemaData;
    private final LocationSettings mLocationSettings;
    private final FilterData mFilterData;
    private final LocationService mLocationService;

    public CarouselFilterRegionPredicate(CinemaData cinemaData, FilterData filterData, LocationSettings locationSettings, LocationService locationService) {
        mCinemaData = cinemaData;
        mFilterData = filterData;
        mLocationSettings = locationSettings;
        mLocationService = locationService;
    }

    @Override
    public boolean apply(Film film) {
        if (!FilmUtils.hasSessions(film))
            return true;

        List<Cinema> cinemas = mCinemaData.getCinemasForFilm(film);

        // An empty cinema list falls through to false, so a film that has sessions but no known
        // cinema is dropped.
        if (!cinemas.isEmpty()) {
            boolean result = false;

            // Built once per call and reused for every cinema; the loop stops at the first cinema
            // that passes.
            CinemaFilterRegionPredicate filterRegionPredicate = new CinemaFilterRegionPredicate(mFilterData, mLocationSettings, mLocationService);

            for (Cinema cinema : cinemas) {
                result = filterRegionPredicate.apply(cinema);
                if (result) {
                    return true;
                }
            }
        }
        return false;
    }
}

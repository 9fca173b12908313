/*
 * Passes a cinema when LocationService reports its distance from a reference location as no more
 * than the radius. A null reference location passes every cinema, while a cinema with no location
 * of its own fails.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Location;

import com.google.common.base.Predicate;

public class CinemaLocationPredicate implements Predicate<Cinema> {

    private final Location location;
    private final LocationService locationService;
    private final float radius;

    public CinemaLocationPredicate(LocationService locationService, Location location, float radius) {
        this.locationService = locationService;
        this.location = location;
        this.radius = radius;
    }

    @Override
    public boolean apply(Cinema cinema) {
        if (this.location == null) {
            return true; // No position to compare against, cannot filter.
        }

        Location cinemaLocation = cinema.getLocation();
        if (cinemaLocation == null) {
            return false;
        }

        float distance = locationService.getDistance(cinemaLocation, this.location);
        // The bound is inclusive: a distance exactly equal to the radius passes.
        return distance <= this.radius;
    }
}

package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.Location;

/**
 * <p>
 * Compares Cinema objects based on their distance from the user's location when filtering by distance,
 * placing cinemas without location data last.
 */

public class CinemaDistanceComparator implements Comparator<Cinema> {

    private LocationService locationService;
    private final Location userLocation;
    private final FilterState filterState;

    public CinemaDistanceComparator(LocationService locationService, FilterState filterState) {
        // The last known location is read once, here; later location changes do not affect this
        // comparator.
        this(locationService, filterState, locationService.getLastKnownLocation());
    }

    public CinemaDistanceComparator(LocationService locationService, FilterState filterState, Location userLocation) {
        this.locationService = locationService;
        this.userLocation = userLocation;
        this.filterState = filterState;
    }

    @Override
    public int compare(Cinema lhs, Cinema rhs) {

        // Without a user location or an active distance filter, all cinemas compare equal, so a
        // stable sort keeps the existing order.
        if (userLocation == null || filterState == null || !filterState.shouldFilterByDistance()) {
            return 0;
        }

        // Cinemas with a location sort nearest first and come before those without; two
        // location-less cinemas tie.
        if (lhs.hasLocation() && rhs.hasLocation()) {
            // Compare by distance.
            return Float.valueOf(locationService.getDistance(lhs.getLocation(), userLocation))
                    .compareTo(locationService.getDistance(rhs.getLocation(), userLocation));

        } else if (lhs.hasLocation()) {
            // Valid LHS returned first.
            return -1;

        } else if (rhs.hasLocation()) {
            // Valid RHS returned first.
            return 1;

        } else {
            // Neither cinema has a valid location, return same rank.
            return 0;
        }
    }
}

/*
 * Declares the location queries only; getDistance works on the app's own Location model, and
 * hasLocation and isAvailable are asked separately.
 */
package nz.co.garlerex.android.movie.abc;

import nz.co.garlerex.android.movie.abc.models.Location;

/**
 * The device location as the app uses it: the last known fix and distances between places.
 */
public interface LocationService {

    Location getLastKnownLocation();

    boolean hasLocation();

    boolean isAvailable();

    /**
     * The distance in metres.
     */
    float getDistance(Location location1, Location location2);
}

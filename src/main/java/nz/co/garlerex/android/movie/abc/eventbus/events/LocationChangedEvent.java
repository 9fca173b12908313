/*
 * Carries a location update and whether location is available.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import android.location.Location;

public class LocationChangedEvent {

    public final Location location;
    public final boolean isAvailable;

    /**
     * Assumes a location was obtained, so it marks it available.
     */
    public LocationChangedEvent(Location location) {
        this.isAvailable = true;
        this.location = location;
    }

    /**
     * Lets the poster report location as unavailable, for example with isAvailable false while
     * still supplying the last known value.
     */
    public LocationChangedEvent(Location location, boolean isAvailable) {
        this.isAvailable = isAvailable;
        this.location = location;
    }

}

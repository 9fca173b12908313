/*
 * Immutable coordinate pair: both doubles are final and set once in the constructor. With no
 * equals override, two instances compare by identity.
 */
package nz.co.garlerex.android.movie.abc.models;

/**
 * A latitude and longitude pair in degrees, the app's own type rather than android.location.Location.
 */
public class Location {

    private final double latitude;
    private final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

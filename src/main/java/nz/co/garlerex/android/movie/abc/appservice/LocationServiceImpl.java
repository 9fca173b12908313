package nz.co.garlerex.android.movie.abc.appservice;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.LocationChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.crashreporting.CrashReporter;
import nz.co.garlerex.android.movie.abc.models.Location;

import com.google.inject.Inject;

/**
 * Reads last known fixes from every provider, asks for one fresh fix when needed, and posts
 * LocationChangedEvent when a fix arrives.
 */
public class LocationServiceImpl
        implements LocationListener, LocationService {

    private final Criteria criteria;
    private final android.content.Context context;
    private final LocationManager locationManager;
    private final BusInterface bus;
    private final CrashReporter crashReporter;
    private Location lastLocation;

    @Inject
    public LocationServiceImpl(ContextWrapper context, CrashReporter crashReporter, BusInterface bus) {
        this.context = context;
        this.crashReporter = crashReporter;
        this.bus = bus;

        // Get the location manager
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Define the criteria how to select the location provider
        this.criteria = new Criteria();
        // Low accuracy with any cost and any power lets requestSingleUpdate choose from the widest
        // set of providers.
        criteria.setAccuracy(Criteria.ACCURACY_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        criteria.setSpeedRequired(false);

        this.bus.register(this);
    }

    /**
     * Gets the best last known location based on how old the location is and how accurate the location is
     *
     * @param desiredAccuracy The desired location accuracy
     * @param maxAge          The maximum age of the location
     * @return The last known location that best fulfils the parameters of maximum age and desired accuracy. May return null if no last known location is available.
     */
    public Location getLastKnownLocation(int desiredAccuracy, long maxAge) {
        // bestAccuracy stays Float.MAX_VALUE until the first branch below picks a fix. The second
        // branch relies on that to know no such fix exists yet.
        long bestTime = Long.MIN_VALUE;
        long minTime = System.currentTimeMillis() - maxAge;
        float bestAccuracy = Float.MAX_VALUE;
        Location lastKnownLocation = null;

        android.location.Location bestGoodEnoughResult = null;

        // Iterate through all the providers on the system, keeping
        // note of the most accurate result within the acceptable time limit.
        // If no result is found within maxTime, return the newest Location.
        for (String provider : locationManager.getAllProviders()) {
            // Without fine location permission every provider yields null, so the method returns
            // null.
            final android.location.Location location = hasPermission()?
                    locationManager.getLastKnownLocation(provider) :
                    null;

            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                // The first branch keeps the smallest accuracy value among fixes no older than
                // maxAge. The second branch keeps the newest remaining fix, and only while
                // the first branch has never matched.
                if (time > minTime && accuracy < bestAccuracy) {
                    bestGoodEnoughResult = location;
                    bestAccuracy = accuracy;
                    bestTime = time;
                } else if (time < minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestGoodEnoughResult = location;
                    bestTime = time;
                }
            }
        }

        if (bestGoodEnoughResult != null) {
            lastKnownLocation = new Location(bestGoodEnoughResult.getLatitude(), bestGoodEnoughResult.getLongitude());
        }

        //Request new location fix if we don't have a good enough result or accuracy is off
        if ((bestTime < minTime || bestAccuracy > desiredAccuracy)
                && hasPermission()) {
            try {
                // An IllegalArgumentException is reported and swallowed so the cached result is
                // still returned.
                locationManager.requestSingleUpdate(this.criteria, this, Looper.getMainLooper());
            } catch (java.lang.IllegalArgumentException illegalArgumentException) {
                crashReporter.sendException(illegalArgumentException);
            }
        }

        if (lastKnownLocation != null) {
            // Only a non-null result replaces lastLocation, so hasLocation stays true once any fix
            // was found.
            lastLocation = lastKnownLocation;

            String.format("Last known location: %f, %f", lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
        }

        return lastKnownLocation;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasLocation() {
        return lastLocation != null;
    }

    @Override
    public Location getLastKnownLocation() {
        // The defaults are 500 for desiredAccuracy and 900000 ms (15 minutes) for maxAge.
        return getLastKnownLocation(500, 900000);
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        String.format("Location changed to %f, %f", location.getLatitude(), location.getLongitude());

        bus.post(new LocationChangedEvent(location));
    }

    @Override
    public void onProviderDisabled(String provider) {
        String.format("Location provider '%s' disabled", provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        String.format("Location provider '%s' enabled", provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        String.format("Location provider '%s' status changed: %d", provider, status);
    }

    /**
     * True if at least one provider is enabled. Permission is not checked here.
     */
    @Override
    public boolean isAvailable() {
        for (String provider : locationManager.getAllProviders()) {
            if (locationManager.isProviderEnabled(provider)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calculates the distance between two Locations
     *
     * @return The distance measured in metres
     */
    @Override
    public float getDistance(Location location1, Location location2) {
        // distanceTo uses only the latitude and longitude set below, so the provider name does not
        // matter.
        android.location.Location androidLocation1 = new android.location.Location("");
        androidLocation1.setLatitude(location1.getLatitude());
        androidLocation1.setLongitude(location1.getLongitude());

        android.location.Location androidLocation2 = new android.location.Location("");
        androidLocation2.setLatitude(location2.getLatitude());
        androidLocation2.setLongitude(location2.getLongitude());

        return androidLocation1.distanceTo(androidLocation2);
    }
}

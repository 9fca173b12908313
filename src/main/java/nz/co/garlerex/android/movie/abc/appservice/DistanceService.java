/*
 * Formats the distance from the device's last known location to a cinema as a number followed by a
 * unit suffix, in kilometres or miles depending on location settings. Returns an empty string
 * unless a cinema is given, distance filtering is on and both locations are known.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.text.DecimalFormat;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Location;

import com.google.inject.Inject;

public class DistanceService implements IDistanceService {

    private final LocationService locationService;
    private final LocationSettings locationSettings;
    private final StringResources stringResources;
    private final FilterData filterData;

    @Inject
    public DistanceService(LocationService locationService,
                           LocationSettings locationSettings,
                           StringResources stringResources,
                           FilterData filterData) {
        this.locationService = locationService;
        this.locationSettings = locationSettings;
        this.stringResources = stringResources;
        this.filterData = filterData;
    }

    @Override
    public String calculateDistanceFromCinemaToCurrentLocation(Cinema currentCinema) {
        String distanceString = "";
        if (currentCinema != null &&
                filterData.getCurrent().shouldFilterByDistance() &&
                currentCinema.hasLocation() && locationService.hasLocation()) {

            Location currentLocation = locationService.getLastKnownLocation();
            float distanceMeters = locationService.getDistance(currentLocation, currentCinema.getLocation());

            // The distance is divided by 1000 to give kilometres, which kmToDistance converts to
            // the user's unit.
            final float distance = locationSettings.kmToDistance(distanceMeters/1000);
            int distanceFormatStringResourceId = locationSettings.getUseMiles()
                    ? R.string.cinemaselect_dialog_miles : R.string.cinemaselect_dialog_km;

            // The first "%d" is removed from the unit resource text and the rest is used as a
            // suffix, so the number is inserted here rather than by formatting the resource.
            String distanceFormat = stringResources.getString(distanceFormatStringResourceId).replaceFirst("%d", "");
            // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.456 becomes
            // "3.46" and 2.0 becomes "2".
            distanceString = String.format("%s%s", new DecimalFormat("#.##").format(distance), distanceFormat);
        }
        return distanceString;
    }
}

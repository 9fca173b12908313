/*
 * Asks for navigation to a Cinema; MapServiceImpl returns whatever
 * ExternalIntentLauncher.launchNavigation reports.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Cinema;

public interface MapService {
    boolean openNavigation(final Cinema cinema);
}

/*
 * Produces a String distance between a Cinema and the current location.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Cinema;

public interface IDistanceService {
    String calculateDistanceFromCinemaToCurrentLocation(Cinema cinema);
}

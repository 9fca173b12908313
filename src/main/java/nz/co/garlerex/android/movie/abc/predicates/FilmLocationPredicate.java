/*
 * Accepts a film when any of its cinemas, found by id through CinemaService, lies within the
 * radius of a reference location. Distance is measured with LocationService.getDistance. With no
 * reference location every film passes.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Location;

import com.google.common.base.Predicate;

public class FilmLocationPredicate implements Predicate<Film> {

	private final LocationService locationService;
	private final Location location;
	/**
	 * Compared directly with getDistance results; FilmFilterRegionPredicate builds it as a
	 * kilometre value times 1000.
	 */
	private final float radius;
	private final CinemaService cinemaService;

	public FilmLocationPredicate(LocationService locationService, CinemaService cinemaService, Location location, float radius) {
		this.locationService = locationService;
		this.cinemaService = cinemaService;
		this.location = location;
		this.radius = radius;
	}

	@Override
	public boolean apply(Film film) {
		if (location == null) {
			// With no known position, location cannot restrict the list, so every film is kept.
			return true;
		}

		if (film.getCinemaIds() == null) {
			return false;
		}

		// look if any cinemas for the movie are within radius
		for (String id : film.getCinemaIds()) {

			Cinema cinema = cinemaService.getCinemaForId(id);

			// Unknown cinema ids and cinemas without a location are skipped rather than rejecting
			// the film.
			if (cinema == null) {
				continue;
			}

			Location l = cinema.getLocation();
			if (l != null) {
				float distance = locationService.getDistance(l, location);
				// The bound is inclusive, so a cinema exactly at the radius counts.
				if (distance <= radius) {
					return true;
				}
			}
		}

		return false;
	}
}

/*
 * Accepts a film when any attribute short name on its cinema attribute links is in the filter set.
 * With a cinema id, only that cinema's link is checked. An empty or null filter accepts every
 * film, and a film without links is rejected.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Film.CinemaAttributeLink;

import com.google.common.base.Predicate;

public class FilmAttributesPredicate implements Predicate<Film> {

	private final Set<String> attributesFilter;

	private final String cinemaId;

	public FilmAttributesPredicate(List<String> attributesFilter) {
		this(attributesFilter, null);
	}
	
	public FilmAttributesPredicate(List<String> attributesFilter, String cinemaId) {
		if (attributesFilter != null) {
			// Copied into a HashSet so each lookup in attributesMatch is a hash check, and
			// duplicate entries collapse.
			this.attributesFilter = new HashSet<String>(attributesFilter);	
		} else {
			this.attributesFilter = new HashSet<String>();	
		}
		this.cinemaId = cinemaId;
	}

	@Override
	public boolean apply(Film film) {
		if (attributesFilter.isEmpty()) {
			return true;
		}

		if (film.getCinemaAttributeLinks() == null) {
			return false;
		}

		// Only the first link whose cinema id equals this one decides; later links for the same
		// cinema are never read, and no matching link rejects the film.
		if (cinemaId != null) {
			for (CinemaAttributeLink link : film.getCinemaAttributeLinks()) {
				if (cinemaId.equals(link.getCinemaId())) {
					return attributesMatch(link.getAttributeShortNames());
				}
			}

			return false;
		}
		
		for (CinemaAttributeLink link : film.getCinemaAttributeLinks()) {
			if (attributesMatch(link.getAttributeShortNames())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when any of the given names is in the filter; a null or empty array yields false.
	 */
	private boolean attributesMatch(String[] filmAttributes) {
		if (filmAttributes != null && filmAttributes.length != 0) {
			for (String filmAttribute : filmAttributes) {
				if (attributesFilter.contains(filmAttribute)) {
					return true;
				}
			}
		}

		return false;
	}

}

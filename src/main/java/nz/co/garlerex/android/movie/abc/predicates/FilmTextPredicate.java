/*
 * Matches a query case-insensitively as a substring of a film's title, then of any actor, then of
 * any director; the first hit wins. apply lets every film through when the query is empty. The
 * static isTextMatch can also be called directly with any query.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.base.Predicate;
import unnamed.StringUtils;

public class FilmTextPredicate implements Predicate<Film> {

	private final String fullQuery;

	public FilmTextPredicate(String query) {
		this.fullQuery = query;
	}

	@Override
	public boolean apply(Film film) {
		
		if (StringUtils.isEmpty(fullQuery)) {
			return true;
		}

		return isTextMatch(film, fullQuery);
	}

	public static boolean isTextMatch(Film film, String query) {
		// A null query matches everything here as well, because callers of the static method skip
		// apply's empty check.
		if (query == null) {
			return true;
		}

		// The query is lowered once here, and each field is lowered at comparison. For example,
		// "Bond" becomes "bond" and matches the title "James BOND".
		String loweredFullQuery = query.toLowerCase();
		
		if (searchTitle(film.getTitle(), loweredFullQuery)) {
			return true;
		}
	
		if (searchActor(film.getActors(), loweredFullQuery)) {
			return true;
		}

		if (searchDirector(film.getDirectors(), loweredFullQuery)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Search for matches in the film title.
	 */
	private static boolean searchTitle(String filmTitle, String filteredQuery) {
		// A null title never matches, so the search moves on to actors.
		boolean match = (filmTitle != null && filmTitle.toLowerCase().contains(filteredQuery));

		if (match) {
			return true;
		}

		return false;
	}

	/**
	 * Search for matches in the actor.
	 */
	private static boolean searchActor(String[] actors, String filteredQuery) {
		if (actors == null) {
			return false;
		}

		// Each actor name is lowered and tested in array order, stopping at the first containing
		// the query.
		for (String actor : actors) {
			if (actor.toLowerCase().contains(filteredQuery)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Search for matches in the directors name
	 */
	private static boolean searchDirector(String[] directors, String filteredQuery) {
		if (directors == null) {
			return false;
		}

		for (String director : directors) {
			if (director.toLowerCase().contains(filteredQuery)) {
				return true;
			}
		}

		return false;
	}
}

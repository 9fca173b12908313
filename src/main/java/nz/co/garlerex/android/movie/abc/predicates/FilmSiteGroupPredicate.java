/*
 * Accepts a film when any of its cinema ids belongs to the site group's cinema id set. With no
 * site group every film passes, and a film without cinema ids is rejected.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import com.google.common.collect.ImmutableSet;
import com.google.common.base.Predicate;

public class FilmSiteGroupPredicate implements Predicate<Film> {

	/**
	 * Stays null when the constructor receives a null site group, which apply treats as no
	 * restriction.
	 */
	private ImmutableSet<String> cinemaIds;

	public FilmSiteGroupPredicate(SiteGroup siteGroup) {
		if (siteGroup != null) {
			this.cinemaIds = siteGroup.getCinemaIds();
		}
	}

	@Override
	public boolean apply(Film film) {
		if (cinemaIds == null) {
			return true;
		}

		if (film.getCinemaIds() == null || film.getCinemaIds().length == 0) {
			return false;
		}
		
		for (String id : film.getCinemaIds()) {
			if (cinemaIds.contains(id)) {
				return true;
			}
		}

		return false;
	}
}

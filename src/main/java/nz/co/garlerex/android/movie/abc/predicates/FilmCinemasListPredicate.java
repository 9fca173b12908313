/*
 * Accepts a film when any of its cinema ids is in the given list; a film with a null or empty id
 * array is rejected.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.base.Predicate;

public class FilmCinemasListPredicate implements Predicate<Film> {

    private final List<String> mCinemaIds;

    public FilmCinemasListPredicate(List<String> cinemaIds) {
        mCinemaIds = cinemaIds;
    }

    @Override
    public boolean apply(Film film) {
        if (film.getCinemaIds() == null || film.getCinemaIds().length == 0) {
            return false;
        }

        for (String filmCinemaId : film.getCinemaIds()) {
            // This is a linear List.contains scan for each film cinema id. The list is kept by
            // reference and never copied.
            if (mCinemaIds.contains(filmCinemaId)) {
                return true;
            }
        }

        return false;
    }
}

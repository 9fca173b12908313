/*
 * Accepts a film when the supplied FilmCategorizer gives it a film list category other than NONE.
 * Films with no list category are filtered out.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer.FilmListCategory;

import com.google.common.base.Predicate;

public class FilmListCategoryValidPredicate implements Predicate<Film> {

    private final FilmCategorizer filmCategorizer;

    public FilmListCategoryValidPredicate(FilmCategorizer filmCategorizer) {
        this.filmCategorizer = filmCategorizer;
    }

    @Override
    public boolean apply(Film film) {

        FilmListCategory filmListCategory = filmCategorizer.getFilmListCategory(film);
        // The categorizer is consulted on every call; nothing is cached here.
        return filmListCategory != FilmListCategory.NONE;
    }
}

/*
 * Accepts a film when the supplied FilmCategorizer places it in a carousel category other than
 * NONE. The categorizer is held by reference and asked again on every call.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer.CarouselCategory;

import com.google.common.base.Predicate;

public class FilmCarouselPredicate implements Predicate<Film> {

    private final FilmCategorizer filmCategorizer;

    public FilmCarouselPredicate(FilmCategorizer filmCategorizer) {
        this.filmCategorizer = filmCategorizer;
    }

    @Override
    public boolean apply(Film film) {

        CarouselCategory carouselCategory = filmCategorizer.getCarouselCategory(film);
        // NONE is the only category that rejects a film; every other carousel category passes.
        return carouselCategory != CarouselCategory.NONE;

    }
}

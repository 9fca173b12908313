/*
 * Supplies film text for types without their own provider: the title unchanged, an empty detail
 * and zero lines.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.models.Film;

/**
 * The provider for types without one of their own: the film's title and no detail line.
 */
public class DefaultDetailProvider implements FilmDetailProvider {

    @Override
    public String getFilmTitle(Film film) {
        return film.getTitle();
    }

    @Override
    public String getFilmDetail(Film film) {
        return "";
    }

    @Override
    public int getMaxLines() {
        // Zero, matching the empty detail string.
        return 0;
    }
}

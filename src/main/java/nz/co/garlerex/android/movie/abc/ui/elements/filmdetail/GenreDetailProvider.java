/*
 * Gives a film's title and genre name as its detail text, with a max lines value of 0.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.models.Film;

public class GenreDetailProvider implements FilmDetailProvider {

    @Override
    public String getFilmTitle(Film film) {
        return film.getTitle();
    }

    @Override
    public String getFilmDetail(Film film) {
            return film.getGenreName();
    }

    @Override
    public int getMaxLines() {
        return 0;
    }
}

/*
 * Gives a film's title and its synopsis as detail text, limited to three lines.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.StringUtils;

public class SynopsisDetailProvider implements FilmDetailProvider {

    @Override
    public String getFilmTitle(Film film) {
        return film.getTitle();
    }

    @Override
    public String getFilmDetail(Film film) {
        // A null film and an empty synopsis both give "", so callers always receive a string from
        // this method.
        if (film == null) {
            return "";
        }
        String synopsis = film.getSynopsis();
        return StringUtils.isEmpty(synopsis) ? "" : synopsis;
    }

    @Override
    public int getMaxLines() {
        return 3;
    }
}

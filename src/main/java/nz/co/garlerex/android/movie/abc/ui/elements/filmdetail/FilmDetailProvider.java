/*
 * Contract for supplying a film's title text, its detail text and a maximum line count.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.models.Film;

public interface FilmDetailProvider {

    String getFilmTitle(Film pItem);
    String getFilmDetail(Film pItem);
    int getMaxLines();
}

/*
 * Callback for a tap on a film's information, handed the model of the row that was tapped.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;

public interface FilmInfoTapEvent {
    void onFilmInfoTap(FilmRowModel model);
}

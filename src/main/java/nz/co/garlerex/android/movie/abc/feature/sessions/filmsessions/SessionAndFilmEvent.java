/*
 * Outward callback that a row uses to report a chosen session together with the film row it
 * belongs to.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;

public interface SessionAndFilmEvent {
    void onSessionAndFilm(SessionItemModel sessionItemModel, FilmRowModel filmRowModel);
}

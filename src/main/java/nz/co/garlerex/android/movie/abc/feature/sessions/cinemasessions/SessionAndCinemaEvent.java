/*
 * Outward callback that a row uses to report a chosen session together with the cinema row it
 * belongs to.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions;

import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;

public interface SessionAndCinemaEvent {
    void onSessionAndCinema(SessionItemModel sessionItemModel, CinemaRowModel cinemaRowModel);
}

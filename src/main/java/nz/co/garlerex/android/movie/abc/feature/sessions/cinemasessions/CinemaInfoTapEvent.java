/*
 * Callback for a tap on a cinema's information, handed the model of the row that was tapped.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions;

import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;

public interface CinemaInfoTapEvent {
    void onCinemaInfoTap(CinemaRowModel model);
}

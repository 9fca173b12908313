/*
 * Callback fired when a single session time is tapped, handed that session's model.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;

public interface SessionTapEvent {
    void onSessionTap(SessionItemModel model);
}

/*
 * Groups a list of sessions into group models, keyed by a string derived from each session.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.models.Session;

public interface ISessionsGroupService {
    HashMap<String, AttrsSessionsModel> groupSessions(List<Session> sessions);
}

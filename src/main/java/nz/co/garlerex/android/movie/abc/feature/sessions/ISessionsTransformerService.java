/*
 * Converts a list of sessions into row models of type T.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Session;

public interface ISessionsTransformerService<T> {
    List<T> sessionsToRows(List<Session> sessions);
}

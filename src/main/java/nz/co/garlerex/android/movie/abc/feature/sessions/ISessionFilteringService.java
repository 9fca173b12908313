/*
 * Supplies Guava predicates over sessions: a film validity check, combined text and attribute
 * filtering, and a single-day match.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public interface ISessionFilteringService {
    Predicate<Session> getCinemaValidSessionPredicate();

    Predicate<Session> getSessionFilterPredicate(Predicate<Session> textPredicate);

    Predicate<Session> getSessionDatePredicate(DateTime selectedDate);
}

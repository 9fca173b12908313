/*
 * Passes a cinema only when its id is in the list given at construction, matched by equals through
 * List.contains; an empty list passes no cinema.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.common.base.Predicate;

public class CinemaIdListPredicate implements Predicate<Cinema> {

    private final List<String> mIncludeIds;

    public CinemaIdListPredicate(List<String> includeIds) {
        mIncludeIds = includeIds;
    }

    @Override
    public boolean apply(Cinema cinema) {
        return mIncludeIds.contains(cinema.getId());

    }
}

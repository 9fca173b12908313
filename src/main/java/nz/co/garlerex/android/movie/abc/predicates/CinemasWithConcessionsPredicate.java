package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.common.base.Predicate;

/**
 * This predicate can filter out cinemas that do not support concessions.
 * </p>
 */
public class CinemasWithConcessionsPredicate implements Predicate<Cinema> {

    @Override
    public boolean apply(Cinema cinema) {
        Boolean hasConcessions = cinema.getHasConcessions();

        // An unknown value, null, is treated as supporting concessions.
        return hasConcessions == null || hasConcessions;
    }
}

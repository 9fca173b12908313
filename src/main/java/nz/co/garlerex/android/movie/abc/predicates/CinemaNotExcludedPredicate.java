/*
 * Rejects any cinema whose id appears in an array of excluded ids and passes all others.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.common.base.Predicate;
import unnamed.StringUtils;

public class CinemaNotExcludedPredicate implements Predicate<Cinema> {

    private String[] excludedIds;

    public CinemaNotExcludedPredicate(String[] excludedIds) {
        // A null array is refused at construction, not when apply runs.
        if (excludedIds == null) {
            throw new IllegalArgumentException("Excluded IDs must be supplied");
        }
        this.excludedIds = excludedIds;
        // A one-element array holding only a blank string is replaced with an empty array, so no
        // cinema is excluded.
        if (this.excludedIds.length == 1 && StringUtils.isBlank(excludedIds[0])) {
            this.excludedIds = new String[]{};
        }
    }

    @Override
    public boolean apply(Cinema cinema) {
        if (this.excludedIds.length != 0) {
            for (String excludedId : this.excludedIds) {
                if (excludedId.equals(cinema.getId())) {
                    return false;
                }
            }
        }

        return true;
    }
}

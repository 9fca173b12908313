package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;

import org.joda.time.DateTime;

/**
 * Sorts by descending opening dates.
 * Null dates treated as greater than.
 */
public class FilmReleaseDateDescComparator  implements Comparator<Film> {

    @Override
    public int compare(Film lhs, Film rhs) {
        // The order is swapped so later dates come first. A null date sorts after every dated
        // film.
        DateTime lhsDate = lhs.getOpeningDate();
        DateTime rhsDate = rhs.getOpeningDate();

        // both are null
        if(lhsDate == null && rhsDate == null) {
            return 0;
        }

        // left is null
        if(lhsDate == null) {
            return 1;
        }

        // right is null
        if(rhsDate == null) {
            return -1;
        }

        // compare dates
        return rhsDate.compareTo(lhsDate);
    }
}

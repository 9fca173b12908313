package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;

import org.joda.time.DateTime;

/*
Sorts by ascending opening dates.
Null sorting so that it's opposite to descending sort order.
Null dates treated as less than when comparing.
 */
public class FilmReleaseDateAscComparator  implements Comparator<Film> {

    @Override
    public int compare(Film lhs, Film rhs) {
        // Both films must be non-null, and only the opening dates may be null. A null date sorts
        // before every dated film, the reverse of the descending comparator.
        DateTime lhsDate = lhs.getOpeningDate();
        DateTime rhsDate = rhs.getOpeningDate();

        // both are null
        if(lhsDate == null && rhsDate == null) {
            return 0;
        }

        // left is null
        if(lhsDate == null) {
            return -1;
        }

        // right is null
        if(rhsDate == null) {
            return 1;
        }

        // compare dates
        return lhsDate.compareTo(rhsDate);
    }
}

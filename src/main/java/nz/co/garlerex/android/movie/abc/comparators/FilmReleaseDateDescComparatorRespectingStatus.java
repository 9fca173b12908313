package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

import org.joda.time.DateTime;

/**
 * Sorts by opening dates: descending, except Coming Soon films which sort ascending.
 * Now Showing films always before Coming Soon films
 * Null dates treated as greater than.
 */
public class FilmReleaseDateDescComparatorRespectingStatus  implements Comparator<Film> {

    private final FilmCategorizer mFilmCategorizer;
    private final FilmCarouselStatusComparator mStatusComparator;

    public FilmReleaseDateDescComparatorRespectingStatus(FilmCategorizer filmCategorizer) {
        mFilmCategorizer = filmCategorizer;
        mStatusComparator = new FilmCarouselStatusComparator(filmCategorizer);
    }

    @Override
    public int compare(Film lhs, Film rhs) {

        // Status is decided first, so the date rules below only ever compare films in the same
        // carousel category.
        int compare = mStatusComparator.compare(lhs, rhs);

        if (compare != 0) {
            return compare;
        }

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

        // Only lhs is checked, because after the status check both films share a category. Coming
        // soon keeps ascending order (multiplier 1), and everything else is reversed. For example,
        // dates 1 and 5 in coming soon give -1, so date 1 comes first; in now showing they give 1,
        // so date 5 comes first.
        final int orderMultiplier = mFilmCategorizer.getCarouselCategory(lhs) == FilmCategorizer.CarouselCategory.COMING_SOON ? 1 : -1;
        // compare dates
        return orderMultiplier * lhsDate.compareTo(rhsDate);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilmReleaseDateDescComparatorRespectingStatus;
    }
}

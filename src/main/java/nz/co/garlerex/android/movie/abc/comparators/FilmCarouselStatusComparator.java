/*
 * Orders films by carousel category: NOW_SHOWING maps to -1, COMING_SOON to 1 and any other
 * category to 0, so other categories sit between the two and equal categories tie.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

public class FilmCarouselStatusComparator implements Comparator<Film> {

    private final FilmCategorizer mFilmCategorizer;

    public FilmCarouselStatusComparator(FilmCategorizer filmCategorizer) {
        mFilmCategorizer = filmCategorizer;
    }

    @Override
    public int compare(Film lhs, Film rhs) {
        // Double.compare on the small int codes gives the sign of their difference; for example,
        // now showing against coming soon gives -1.
        return Double.compare(getFilmStatusAsInt(lhs), getFilmStatusAsInt(rhs));
    }

    private int getFilmStatusAsInt(Film film) {

        switch (mFilmCategorizer.getCarouselCategory(film)) {
            case NOW_SHOWING:
                return -1;

            case COMING_SOON:
                return 1;

            default:
                return 0;
        }
    }
}

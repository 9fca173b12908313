/*
 * Orders films by list category using codes ADVANCE_SALE 0, NOW_SHOWING 1 and COMING_SOON 2, so
 * advance-sale films lead; any other category shares code 2 and ties with coming soon.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

public class FilmListStatusComparator implements Comparator<Film> {
    private final FilmCategorizer filmCategorizer;

    public FilmListStatusComparator(FilmCategorizer filmCategorizer) {
        this.filmCategorizer = filmCategorizer;
    }

    @Override
    public int compare(Film lhs, Film rhs) {
        return Double.compare(getFilmStatusAsInt(lhs), getFilmStatusAsInt(rhs));
    }

    private int getFilmStatusAsInt(Film film) {
        switch (filmCategorizer.getFilmListCategory(film)) {
            case ADVANCE_SALE:
                return 0;
            case NOW_SHOWING:
                return 1;
            case COMING_SOON:
                return 2;
            default:
                return 2;
        }
    }

    /**
     * Any two instances count as equal, even with different categorizers, which lets two
     * composites holding them compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FilmListStatusComparator;
    }
}

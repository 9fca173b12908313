/*
 * Sorts films by title from Z to A, ignoring case, and puts films whose title StringUtils.isEmpty
 * reports as empty after every titled film.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.StringUtils;

public class FilmTitleZAComparator implements Comparator<Film> {

    @Override
    public boolean equals(Object o) {
        return (o instanceof FilmTitleZAComparator);
    }

    @Override
    public int compare(Film film1, Film film2) {
        String one = film1.getTitle();
        String two = film2.getTitle();

        int result = -1;

        // The title arguments are swapped to reverse the order: for "alien" and "Zulu",
        // "zulu".compareTo("alien") is positive, so "alien" sorts after "Zulu". An empty first
        // title returns 1, which pushes that film later.
        if (StringUtils.isEmpty(one) && StringUtils.isEmpty(two))
            result = 0;
        else if (StringUtils.isEmpty(two))
            result = -1;
        else if (StringUtils.isEmpty(one))
            result = 1;
        else
            result = two.toLowerCase().compareTo(one.toLowerCase());
        return result;
    }
}

/*
 * Passes a cinema when FilmData lists at least one film for it that FilmAttributesPredicate
 * accepts for the given attributes. With an empty attribute list, any listed film is enough.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.base.Predicate;

public class CinemaFilmAttributesPredicate implements Predicate<Cinema> {

    private final List<String> attributes;
    private final FilmData filmData;

    public CinemaFilmAttributesPredicate(List<String> attributes, FilmData filmData) {
        this.attributes = attributes;
        this.filmData = filmData;
    }

    @Override
    public boolean apply(Cinema cinema) {
        boolean result = false;
        // Without loaded film data nothing is fetched, and every cinema fails.
        if (filmData.hasData()) {
            Set<Film> films = filmData.getFilmsForCinema(cinema.getId());
            // A null or empty film set also fails.
            if (films != null && !films.isEmpty()) {
                if (!attributes.isEmpty()) {
                    // The cinema id goes into the attribute predicate along with the attributes;
                    // the loop stops at the first film that passes.
                    Predicate<Film> attrFilter = new FilmAttributesPredicate(attributes, cinema.getId());
                    for (Film film : films) {
                        if (attrFilter.apply(film)) {
                            result = true;
                            break;
                        }
                    }
                } else {
                    // This is always true here, because the empty set was ruled out above.
                    result = !films.isEmpty();
                }
            }
        }
        return result;
    }
}

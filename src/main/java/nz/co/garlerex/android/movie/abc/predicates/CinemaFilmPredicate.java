package nz.co.garlerex.android.movie.abc.predicates;

import java.util.Set;

import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.base.Predicate;

/**
 * Test whether a given cinema is showing a particular film
 */
public class CinemaFilmPredicate implements Predicate<Cinema> {

    private final String filmId;
    private final FilmData filmData;

    /**
     * Create CinemaFilmPredicate instance
     *
     * @param filmData FilmData instance
     * @param filmId   Id of the film to check for at the cinema
     */
    public CinemaFilmPredicate(FilmData filmData, String filmId) {
        this.filmData = filmData;
        this.filmId = filmId;
    }

    @Override
    public boolean apply(Cinema cinema) {
        // A null set means the cinema has no film entry, and the cinema fails.
        Set<Film> filmsAtCinema = filmData.getFilmsForCinema(cinema.getId());
        if (filmsAtCinema != null) {
            for (Film filmAtCinema : filmsAtCinema) {
                // filmId is the argument to equals, so a null filmId just gives no match. A film
                // with a null id would throw.
                if (filmAtCinema.getId().equals(filmId)) {
                    return true;
                }
            }
        }
        return false;
    }
}

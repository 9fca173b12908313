/*
 * Passes a cinema that FilmData lists as showing at least one film or, when a film predicate is
 * given, at least one film that predicate accepts. Until film data is loaded, it returns the fixed
 * missingDataResult instead of checking.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.Set;

import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.base.Predicate;

/**
 * Test whether a given cinema has any films, optionally only counting films that match a film predicate
 */
public class CinemaWithFilmsPredicate implements Predicate<Cinema> {

    private final FilmData filmData;
    private final Predicate<Film> filmPredicate;
    /**
     * Answer given for every cinema while FilmData has no data, so the caller chooses whether
     * unloaded data shows or hides cinemas.
     */
    private final boolean missingDataResult;

    public CinemaWithFilmsPredicate(FilmData filmData, boolean missingDataResult) {
        this.filmData = filmData;
        this.missingDataResult = missingDataResult;
        // With no film predicate, apply only checks that the film set is non-empty.
        this.filmPredicate = null;
    }

    public CinemaWithFilmsPredicate(FilmData filmData, Predicate<Film> filmPredicate, boolean missingDataResult) {
        this.filmData = filmData;
        this.filmPredicate = filmPredicate;
        this.missingDataResult = missingDataResult;
    }

    @Override
    public boolean apply(Cinema cinema) {
        boolean result = false;

        if (!filmData.hasData()) {
            return missingDataResult;
        }

        Set<Film> films = filmData.getFilmsForCinema(cinema.getId());

        // A null film set fails in both modes.
        if (films != null) {
            if (filmPredicate != null) {
                // Stops at the first accepted film; with an empty set the loop never runs and the
                // result stays false.
                for (Film film : films) {
                    if (filmPredicate.apply(film)) {
                        result = true;
                        break;
                    }
                }
            } else {
                result = films.size() > 0;
            }
        }

        return result;
    }
}

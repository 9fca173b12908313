/*
 * Hides a film only when every cinema CinemaData lists for it is on the excluded cinema list from
 * ConnectivitySettings. The constructor injects the dependencies and builds a
 * CinemaNotExcludedPredicate from the excluded ids. apply then accepts on the first cinema that is
 * not excluded.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.Collection;

import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.inject.Inject;
import com.google.common.base.Predicate;

public class FilmWithCinemaNotExcludedPredicate  implements Predicate<Film> {

    @Inject
    private CinemaData cinemaData;

    @Inject
    private ConnectivitySettings connectivitySettings;

    private final CinemaNotExcludedPredicate cinemaNotExcludedPredicate;

    public FilmWithCinemaNotExcludedPredicate() {
        // Injection has to run first, because the next line reads connectivitySettings. The
        // excluded ids are fetched once per instance.
        Injection.getInjector().injectMembers(this);

        cinemaNotExcludedPredicate = new CinemaNotExcludedPredicate(connectivitySettings.getExcludedCinemaIds());
    }

    @Override
    public boolean apply(Film film) {

        String[] cinemaIds = film.getCinemaIds();
        if (cinemaIds == null || cinemaIds.length == 0) {
            //show the film even if the CinemaIds aren't present
            return true;
        }

        // If this returns no cinemas, the loop never runs and the film is rejected, even though it
        // has cinema ids.
        Collection<Cinema> cinemasWithFilm = cinemaData.getCinemasForFilm(film);

        for(Cinema cinema : cinemasWithFilm){
            if(cinemaNotExcludedPredicate.apply(cinema)){
                return true;
            }
        }
        return false;
    }
}

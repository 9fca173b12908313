/*
 * Matches a session by looking up its film id in FilmData and testing the film found with the
 * wrapped film predicate, so film filters can be used on sessions.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.common.base.Predicate;

public class SessionFilmPredicate implements Predicate<Session> {

    private final FilmData filmData;
    private final Predicate<Film> filmPredicate;

    public SessionFilmPredicate(FilmData filmData, Predicate<Film> filmPredicate) {
        this.filmData = filmData;
        this.filmPredicate = filmPredicate;
    }

    @Override
    public boolean apply(Session input) {
        // A null session, or a film id with no film in FilmData, yields false without ever calling
        // the film predicate.
        boolean result = false;

        if (input != null) {
            Film film = this.filmData.getFilmForId(input.getFilmId());
            if (film != null) {
                result = this.filmPredicate.apply(film);
            }
        }

        return result;
    }
}

/*
 * Contract for looking up films by id or code, caching single films, and loading film lists as
 * promises that fail with a VolleyError and report TaskSuccessState progress.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface FilmService {
    Film getFilmForId(String id);
    Film getFilmForHoCode(String hoCode);
    void cacheFilm(Film film);
    Promise<List<Film>, VolleyError, TaskSuccessState> getFilms();
    Promise<List<Film>, VolleyError, TaskSuccessState> getFilms(boolean useCachedData);
    boolean isGetFilmsPromisePending();
    Promise<Set<Film>, VolleyError, TaskSuccessState> getFilmsForCinema(final String cinemaId);
    void clearCache();
    boolean hasData();
}

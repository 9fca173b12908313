/*
 * Declares asynchronous session lookups by film, cinema and date. Each returns a jdeferred Promise
 * that resolves with a list of Session, fails with a VolleyError and reports TaskSuccessState as
 * progress. The interface also clears the session cache and checks for requests still in flight.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

import org.joda.time.DateTime;

public interface SessionService
{
    Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForFilm(String filmId, boolean clearCache);

    Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForFilmAtCinema(String filmId, String cinemaId, boolean clearCache);

    Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForCinema(String cinemaId, boolean clearCache, boolean includeNowShowing);

    /**
     * Takes any number of cinema ids as varargs, including none.
     */
    Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForDateAndCinemas(DateTime date, String... cinemaIds);

    Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForDateAndUserSelectedCinemas(DateTime date);

    void clearSessionsCache();

    boolean isGetSessionsForCinemasPromisePending();

    boolean isGetSessionsForFilmsPromisePending();
}

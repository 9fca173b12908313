/*
 * Declares cinema lookup by id, name or loyalty code, caching of a single cinema, and asynchronous
 * cinema list fetches whose promises fail with a VolleyError and report TaskSuccessState progress.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface CinemaService {
    Cinema getCinemaForId(String cinemaId);
    void cacheCinema(Cinema cinema);
    /**
     * useCache decides whether cinema data already held may satisfy the request instead of a
     * network call.
     */
    Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemas(boolean useCache);
    Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemas();
    Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemasForFilm(String filmId);
    Cinema getCinemaForName(String cinemaName);
    Cinema getCinemaForLoyaltyCode(String loyaltyCode);
}

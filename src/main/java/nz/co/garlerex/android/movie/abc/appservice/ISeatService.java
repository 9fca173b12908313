/*
 * Loads a Theatre seat layout asynchronously, failing with a VolleyError, and stores a layout
 * under an indexing session id.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface ISeatService {
    Promise<Theatre, VolleyError, TaskSuccessState> getSeatLayout();
    void persistSeatLayout(Theatre theatre, String indexingSessionId);
}

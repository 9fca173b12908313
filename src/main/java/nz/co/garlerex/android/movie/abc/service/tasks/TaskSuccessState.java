/*
 * Stages and failure kinds a task can report, plus a mapping from a Volley error to a failure
 * kind.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.VolleyError;

public enum TaskSuccessState {
    Started,
    Running,
    Finished,
    FailedServerError,
    FailedNetworkError,
    FailedBadData;

    public static TaskSuccessState from(VolleyError error) {
        // With no network response, no HTTP reply was received, which counts as a network failure.
        // A status below 500 (e.g. 404) counts as bad data, and 500 or above (e.g. 503) as a
        // server error.
        if (error.networkResponse == null) {
            return FailedNetworkError;
        } else if (error.networkResponse.statusCode < 500) {
            return FailedBadData;
        } else {
            return FailedServerError;
        }
    }
}

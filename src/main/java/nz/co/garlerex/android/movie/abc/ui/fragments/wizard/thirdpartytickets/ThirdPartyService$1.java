package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;

import unnamed.DebugLog;

/**
 * Failure callback for validateMemberTickets; it settles the wrapping deferred passed in by
 * ThirdPartyService.
 */
class ThirdPartyService$1 implements FailCallback<VolleyError> {
    final ThirdPartyService service;
    final Deferred deferred;

    ThirdPartyService$1(final ThirdPartyService service,
                          final Deferred deferred) {
        this.service = service;
        this.deferred = deferred;
    }

    @Override
    public void onFail(VolleyError result) {
        // The FailedServerError notification must come before reject, because once the deferred is
        // rejected it no longer delivers progress.
        this.deferred.notify(TaskSuccessState.FailedServerError);
        this.deferred.reject(result);
        DebugLog.d("Error validateMemberTickets");
    }
}

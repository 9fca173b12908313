package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;

import unnamed.DebugLog;

/**
 * Success callback for validateMemberTickets; it resolves the wrapping deferred passed in by
 * ThirdPartyService.
 */
class ThirdPartyService$2 implements DoneCallback<ValidateMemberTicketResponse> {
    final ThirdPartyService service;
    final Deferred deferred;

    ThirdPartyService$2(final ThirdPartyService service,
                          final Deferred deferred) {
        this.service = service;
        this.deferred = deferred;
    }

    @Override
    public void onDone(ValidateMemberTicketResponse result) {
        DebugLog.d("validateMemberTickets has finished ");
        // Finished is notified before resolve, because progress notifications are not delivered
        // once the deferred is resolved.
        this.deferred.notify(TaskSuccessState.Finished);
        this.deferred.resolve(result);
    }
}

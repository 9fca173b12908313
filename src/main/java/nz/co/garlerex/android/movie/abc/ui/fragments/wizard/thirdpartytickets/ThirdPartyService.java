/*
 * Wraps the REST ticketing API's member-ticket validation in a new jdeferred promise that also
 * reports progress states. Started and Running are sent before the request's outcome is known and
 * before the promise is returned to the caller. When the request succeeds, the promise gets
 * Finished and is then resolved with the response. When it fails, it gets FailedServerError and is
 * then rejected with the VolleyError.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberTicketRequest;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;
import unnamed.DebugLog;

public class ThirdPartyService implements IThirdPartyService{
    private final IRestTicketingApi restApi;

    @Inject
    public ThirdPartyService(IRestTicketingApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Promise<ValidateMemberTicketResponse, VolleyError, TaskSuccessState> validateMemberTickets(ValidateMemberTicketRequest request) {
        // Each call makes its own deferred, which the callbacks below capture, so concurrent
        // validations never share state.
        Deferred<ValidateMemberTicketResponse, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();
        DebugLog.d("validateMemberTickets has started");
        deferred.notify(TaskSuccessState.Started);
        deferred.notify(TaskSuccessState.Running);
        restApi.validateMemberTickets(request)
                .done(new DoneCallback<ValidateMemberTicketResponse>() {
                    @Override
                    public void onDone(ValidateMemberTicketResponse result) {
                        DebugLog.d("validateMemberTickets has finished ");
                        // Progress is sent before resolve because a jdeferred deferred that has
                        // already settled no longer accepts notifications.
                        deferred.notify(TaskSuccessState.Finished);
                        deferred.resolve(result);
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError result) {
                        deferred.notify(TaskSuccessState.FailedServerError);
                        deferred.reject(result);
                        DebugLog.d("Error validateMemberTickets");
                    }
                });

        return deferred.promise();
    }
}

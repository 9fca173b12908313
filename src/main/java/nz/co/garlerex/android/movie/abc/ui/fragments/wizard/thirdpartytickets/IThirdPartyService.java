/*
 * Declares member-ticket validation, which takes a request and returns a jdeferred Promise that
 * resolves with the response, rejects with a VolleyError, and reports progress as
 * TaskSuccessState.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberTicketRequest;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface IThirdPartyService {
    Promise<ValidateMemberTicketResponse, VolleyError, TaskSuccessState> validateMemberTickets(ValidateMemberTicketRequest request);
}

/*
 * Adds tickets asynchronously, resolving with a Boolean and failing with a String, and turns an
 * ErrorCode or a TaskSuccessState into an error message string.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Promise;

import unnamed.ErrorCode;

public interface ITicketingService {
    Promise<Boolean, String, Progress> addTickets();
    String getErrorMessage(ErrorCode errorCode);
    String getErrorMessage(TaskSuccessState state);
}

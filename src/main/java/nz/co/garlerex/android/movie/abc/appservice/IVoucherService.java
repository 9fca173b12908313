/*
 * Validates a voucher code for a cinema and removes a voucher ticket, both asynchronously, and
 * maps an ErrorCode or a TaskSuccessState to an error message.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi.RemoveTicketData;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

import unnamed.ErrorCode;
import unnamed.TicketDetails;

public interface IVoucherService {
    Promise<TicketDetails, String, String> validateVoucher(String code, String cinemaId);
    /**
     * Unlike validateVoucher, which fails with a String, removal fails with a TaskSuccessState;
     * both report progress as a String.
     */
    Promise<RemoveTicketData, TaskSuccessState, String> removeVoucher(TicketDetails ticket);
    String getErrorMessage(ErrorCode errorCode);
    String getErrorMessage(TaskSuccessState state);
}

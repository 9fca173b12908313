/*
 * Task notification that exposes its last operation result as the voucher validation outcome.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class ValidateVoucherNotification extends TaskNotification {

    public ValidateVoucherNotification(TaskState taskState) {
        super(taskState);
    }

    public ServiceOperation.OperationResult getValidationResult() {
        // Picks the last entry, for example index 1 of a two-item list. Returns null when there
        // are no results.
        return getResults().size() > 0 ? getResults().get(getResults().size() - 1) : null;
    }
}

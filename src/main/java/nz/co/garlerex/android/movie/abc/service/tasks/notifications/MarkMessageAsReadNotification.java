/*
 * Task notification whose operation results may be supplied up front. The one-argument constructor
 * starts with an empty list. The two-argument constructor keeps the caller's list reference
 * exactly as passed, including null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.List;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class MarkMessageAsReadNotification extends TaskNotification {

    public MarkMessageAsReadNotification(TaskState taskState) {
        super(taskState);
    }

    public MarkMessageAsReadNotification(TaskState taskState, List<ServiceOperation.OperationResult> operationResults) {
        super(taskState, operationResults);
    }
}

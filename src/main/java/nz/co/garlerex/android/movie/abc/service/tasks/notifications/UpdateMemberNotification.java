/*
 * Task notification whose three constructors mirror the TaskNotification forms. A state alone gets
 * an empty result list, while the longer forms pass the caller's results, and optionally a tag,
 * straight to the base class.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.List;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class UpdateMemberNotification extends TaskNotification {

    public UpdateMemberNotification(TaskState taskState) {
        super(taskState);
    }

    public UpdateMemberNotification(TaskState taskState, List<ServiceOperation.OperationResult> results) {
        super(taskState, results);
    }

    public UpdateMemberNotification(TaskState taskState, List<ServiceOperation.OperationResult> results, Integer tag) {
        super(taskState, results, tag);
    }

}

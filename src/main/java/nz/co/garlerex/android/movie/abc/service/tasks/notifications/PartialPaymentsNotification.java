/*
 * Holds only a task state. The base constructor creates an empty result list and leaves the tag
 * null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class PartialPaymentsNotification extends TaskNotification {

    public PartialPaymentsNotification(TaskState taskState) {
        super(taskState);
    }

}

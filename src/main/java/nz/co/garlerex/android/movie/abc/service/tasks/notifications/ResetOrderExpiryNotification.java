/*
 * Passes the task state to TaskNotification, which gives it an empty result list and a null tag.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class ResetOrderExpiryNotification extends TaskNotification {

    public ResetOrderExpiryNotification(TaskState taskState) {
        super(taskState);
    }

}

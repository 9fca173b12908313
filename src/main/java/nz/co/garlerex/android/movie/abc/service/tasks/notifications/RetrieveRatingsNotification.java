/*
 * Wraps a task state. TaskNotification gives it an empty result list and leaves the tag unset.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class RetrieveRatingsNotification extends TaskNotification {

    public RetrieveRatingsNotification(TaskState taskState) {
        super(taskState);
    }
}

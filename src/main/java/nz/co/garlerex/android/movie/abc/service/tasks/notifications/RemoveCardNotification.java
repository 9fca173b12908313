/*
 * Carries a task state alone. Its inherited results start as an empty list.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class RemoveCardNotification extends TaskNotification {

    public RemoveCardNotification(TaskState taskState) {
        super(taskState);
    }
}

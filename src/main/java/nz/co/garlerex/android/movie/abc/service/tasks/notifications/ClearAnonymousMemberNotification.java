/*
 * Subtype of TaskNotification holding only a task state. Its inherited result list starts empty.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class ClearAnonymousMemberNotification extends TaskNotification {

    public ClearAnonymousMemberNotification(TaskState taskState) {
        super(taskState);
    }

}

/*
 * Task notification holding just a state. The inherited result list begins empty and the tag
 * begins null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class GetAnonymousMemberMessagesNotification extends TaskNotification {

    public GetAnonymousMemberMessagesNotification(TaskState taskState) {
        super(taskState);
    }

}

/*
 * Wraps a task state in its own subtype. The inherited result list begins empty and the tag begins
 * null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class LoginLoyaltyMemberNotification extends TaskNotification {

    public LoginLoyaltyMemberNotification(final TaskState taskState) {
        super(taskState);
    }
}

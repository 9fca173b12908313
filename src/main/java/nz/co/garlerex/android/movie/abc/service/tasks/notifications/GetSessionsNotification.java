/*
 * Typed Session notification constructed with a state alone. Its result list and tag remain null
 * until set.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class GetSessionsNotification extends SimpleNotification<Session> {

    public GetSessionsNotification(TaskState taskState) {
        super(taskState);
    }
}

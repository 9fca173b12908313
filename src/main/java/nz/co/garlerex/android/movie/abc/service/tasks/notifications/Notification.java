package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

/**
 * Common contract for task notifications, so a receiver can read the task state without knowing
 * the concrete type.
 */
public interface Notification {

    /**
     * Gets the {@link TaskState} value for this notification
     *
     * @return the {@link TaskState} value for this notification
     */
    TaskState getState();
}

/*
 * Notification type that carries a TaskState; SubmitFilmTrailerRatingTask uses it as its type
 * argument.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;

public class SubmitFilmTrailerRatingNotification extends TaskNotification {
    public SubmitFilmTrailerRatingNotification(TaskState taskState) {
        super(taskState);
    }
}

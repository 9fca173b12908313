/*
 * Event posted for lifecycle changes of the film rating submission task, carrying only its
 * TaskState.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;

public class SubmitFilmRatingNotification extends TaskNotification {
    public SubmitFilmRatingNotification(final TaskState state) {
        super(state);
    }
}

/*
 * Event posted for lifecycle changes of the experience rating submission task, carrying only its
 * TaskState.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;

public class SubmitExperienceRatingNotification  extends TaskNotification {
    public SubmitExperienceRatingNotification(TaskState state) {
        super(state);
    }
}

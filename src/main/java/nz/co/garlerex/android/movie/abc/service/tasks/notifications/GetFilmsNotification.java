/*
 * Typed Film notification built from a state only. getResults and getTag return null until their
 * setters are called.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class GetFilmsNotification extends SimpleNotification<Film> {

    public GetFilmsNotification(TaskState taskState) {
        super(taskState);
    }
}

/*
 * Reports bookings as a typed Booking list through SimpleNotification instead of operation
 * results. Each constructor forwards its arguments unchanged, so any results or tag not given stay
 * null until their setters run.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public class GetBookingsNotification extends SimpleNotification<Booking> {

    public GetBookingsNotification(TaskState taskState) {
        super(taskState);
    }

    public GetBookingsNotification(TaskState taskState, List<Booking> results) {
        super(taskState, results);
    }

    public GetBookingsNotification(TaskState taskState, List<Booking> results, Integer tag) {
        super(taskState, results, tag);
    }
}

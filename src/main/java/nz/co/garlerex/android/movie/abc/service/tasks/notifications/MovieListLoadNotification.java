/*
 * Plain event carrying one public success flag and no task state.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

public class MovieListLoadNotification {

    public boolean success;

    public MovieListLoadNotification(boolean success) {
        this.success = success;
    }
}

/*
 * Empty marker type with no fields and no Notification interface.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

public class PushReceivedNotification {
}

package nz.co.garlerex.android.movie.abc.feature.pushnotification;

/**
 * NotificationUpdater will post android notifications based on the pending notifications.
 * <p>
 * See {@link nz.co.garlerex.android.movie.abc.feature.pushnotification.NotificationUpdaterImpl}.
 */
public interface NotificationUpdater {
    /**
     * Display pending notifications to the user.
     * <p>
     * If there are any values in
     * {@link nz.co.garlerex.android.movie.abc.feature.pushnotification.PendingNotificationStorage},
     * this method will try to display a notification to the user.
     */
    void update();
}

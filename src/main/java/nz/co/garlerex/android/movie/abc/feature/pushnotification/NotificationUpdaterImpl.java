/*
 * Turns stored pending notifications into Android status-bar notifications that open MainActivity.
 * update reads every pending entry and posts one notification for each entry that has a message id
 * or an action. It then empties storage, so entries with neither are dropped without being shown.
 * buildNotification adds the body text, the user's sound, vibration and light choices, and a
 * PendingIntent wrapping the result of buildIntent. buildIntent maps the entry's action to a
 * MainActivity action and extras. notificationId ties both the Android notification id and the
 * PendingIntent request code to the message id.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;

import com.google.inject.Inject;
import unnamed.StringUtils;

/**
 * NotificationUpdaterImpl will post android notifications based on the pending notifications.
 */
public class NotificationUpdaterImpl implements NotificationUpdater {
    private static final String TAG = "NotificationUpdater";

    /**
     * Android notification id and request code used for entries whose message id is empty.
     */
    public static final int NOTIFICATION_ID = 1;

    private Context mContext;
    private PendingNotificationStorage mPendingNotificationStorage;
    private NotificationManager mNotificationManager;
    private UserNotificationSettings mUserNotificationSettings;

    @Inject
    public NotificationUpdaterImpl(Context context,
                                   PendingNotificationStorage pendingNotificationStorage,
                                   UserNotificationSettings userNotificationSettings) {
        mContext = context;
        mPendingNotificationStorage = pendingNotificationStorage;

        // Looked up once here; every posted notification goes through this manager.
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context
                                                                                       .NOTIFICATION_SERVICE);
        mUserNotificationSettings = userNotificationSettings;
    }

    @Override
    public void update() {
        // Get all stored notifications from storage
        Set<PendingNotification> pendingNotifications = mPendingNotificationStorage.getAll();
        // With null or empty storage, nothing is posted and removeAll is not called.
        if (pendingNotifications != null && pendingNotifications.size() > 0)
        {
            String description = pendingNotifications.size() + " pending notifications, building " +
                                         "" +
                                         "android notification to display...";

            // Storage returns a Set, so entries equal in all five fields appear once and produce
            // one notification.
            for (PendingNotification pendingNotification : pendingNotifications) {
                //Check for a message id or an action.
                if (!StringUtils.isEmpty(pendingNotification.messageId) || pendingNotification.action != null) {
                    // The message id, or NOTIFICATION_ID when there is none, is also the Android
                    // notification id, so equal ids replace each other; a non-numeric id throws
                    // NumberFormatException, and storage is not cleared.
                    mNotificationManager.notify(notificationId(pendingNotification),
                                                buildNotification(pendingNotification));
                }
            }

            // Runs after the loop, so each pending entry is shown at most once per update; entries
            // skipped above are discarded too.
            mPendingNotificationStorage.removeAll();
        }
    }

    /**
     * Use notification builder to make notification to show in notification manager when a push
     * notification arrives, composed of a title and body.
     *
     * @param pendingNotification the {@link nz.co.garlerex.android.movie.abc.feature.pushnotification.PendingNotification}
     *                            notification item to display notification for
     * @return the notification to post
     */
    Notification buildNotification(PendingNotification pendingNotification) {
        String notificationBody = buildNotificationBody(pendingNotification);
        Intent intent = buildIntent(pendingNotification);

        // The notification id is the request code, so each notification
        // keeps a PendingIntent of its own and FLAG_UPDATE_CURRENT renews only that one's extras.
        PendingIntent activityIntent =
                PendingIntent.getActivity(mContext, notificationId(pendingNotification), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Each enabled user setting ORs in its default; for example, sound and lights on with
        // vibration off gives DEFAULT_SOUND | DEFAULT_LIGHTS, and all three off gives 0, so none
        // of the system defaults apply.
        int defaults = 0;

        if (mUserNotificationSettings.isPushSoundEnabled())
        {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }

        if (mUserNotificationSettings.isPushVibrationEnabled())
        {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }

        if (mUserNotificationSettings.isPushLightEnabled())
        {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }

        // BigTextStyle shows the full body when the notification is expanded, while setContentText
        // gives the collapsed one-line text; auto-cancel removes the notification once it is
        // tapped.
        Notification notification = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_stat_vistanotify)
                                                                            .setContentTitle(
                                                                                    mContext.getString(R
                                                                                                               .string
                                                                                                               .title_alert))
                                                                            .setStyle(new NotificationCompat.BigTextStyle().bigText(
                                                                                    notificationBody))
                                                                            .setContentText(notificationBody)
                                                                            .setAutoCancel(true)
                                                                            .setContentIntent(activityIntent)
                                                                            .setDefaults(defaults)
                                                                            .build();

        return notification;
    }

    public Intent buildIntent(PendingNotification pendingNotification) {
        //Build intent to open main activity with intent-filter
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TOP reuses
        // an existing MainActivity by closing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every intent carries the push marker and a tracking value built from the notification
        // and message ids, whatever its action.
        intent.putExtra("isPushNotification", true);
        intent.putExtra("EXTRA_TRACKING_SOURCE", TrackingSource.push(pendingNotification.notificationId, pendingNotification.messageId));

        final String action = pendingNotification.action;
        // When called through update, a null action means the message id is present, so this
        // branch always sets the message action; when called directly with both missing, the
        // intent keeps no action.
        if (action == null) {
            if (!StringUtils.isEmpty(pendingNotification.messageId)) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_MESSAGE_INFO");
                intent.putExtra("EXTRA_LOYALTY_MESSAGE_ID", pendingNotification.messageId);
            }
        } else {
            final String actionArg = pendingNotification.actionArg;
            // Matching ignores case, so "Movie" and "MOVIE" route alike; an action matching none
            // of these names leaves the intent without an action, so it opens MainActivity with
            // only the extras above.
            if (action.equalsIgnoreCase("movieList")) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_MOVIES");
            } else if (action.equalsIgnoreCase("movie")) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_MOVIE_INFO");
                intent.putExtra("EXTRA_FILM_ID", actionArg);
            } else if (action.equalsIgnoreCase("recognition")) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_RECOGNITION_INFO");
                intent.putExtra("EXTRA_RECOGNITION_ID", actionArg);
            } else if (action.equalsIgnoreCase("url")) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_URL_CONTENT");
                intent.putExtra("EXTRA_URL", actionArg);
            } else if (action.equalsIgnoreCase("booking")) {
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_BOOKING");
                intent.putExtra("EXTRA_BOOKING_ID", actionArg);
            } else if (action.equalsIgnoreCase("launch")) {
                // The launch action shows message info, adding the message id only when one
                // exists.
                intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_MESSAGE_INFO");
                if (!StringUtils.isEmpty(pendingNotification.messageId)) {
                    intent.putExtra("EXTRA_LOYALTY_MESSAGE_ID", pendingNotification.messageId);
                }
            }
        }

        return intent;
    }

    public String buildNotificationBody(PendingNotification pendingNotification) {
        // The body is used exactly as stored, with no formatting and no default for null.
        return pendingNotification.body;
    }

    /**
     * Example: a message id of "42" gives 42, and an empty one gives NOTIFICATION_ID, which is 1.
     */
    private int notificationId(PendingNotification pendingNotification) {
        return StringUtils.isEmpty(pendingNotification.messageId)
                ? NOTIFICATION_ID
                : Integer.parseInt(pendingNotification.messageId);
    }
}

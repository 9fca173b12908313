package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PushReceivedNotification;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import javax.inject.Inject;

/**
 * This {@code IntentService} does the actual handling of GCM messages.
 */
public class PushIntentService extends IntentService {
    public static final String TAG = "PushIntentService";

    /**
     * Members are injected in the constructor because the platform creates this service itself,
     * outside the injector.
     */
    public PushIntentService() {
        super("PushIntentService");
        Injection.getInjector().injectMembers(this);
    }

    @Inject
    private PendingNotificationStorage mPendingNotificationStorage;

    @Inject
    private TrackingService mTrackingService;

    @Inject
    private NotificationUpdater mNotificationUpdater;

    @Inject
    private BusInterface mBus;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Messages with empty extras are dropped, but the wake lock below is still released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; any other message types are ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                String message = "Send error: " + extras.toString();
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                String message = "Deleted messages on server: " + extras.toString();
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                String message = "Received: " + extras.toString();

                sendNotification(extras);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        PushBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.

    private void sendNotification(Bundle extras) {
        // Keep a record of the notification
        PendingNotification notification = new PendingNotification();
        notification.body = extras.getString(PushConst.EXTRA_BODY);
        notification.action = extras.getString(PushConst.EXTRA_ACTION);
        notification.actionArg = extras.getString(PushConst.EXTRA_ACTION_ARG);
        notification.messageId = extras.getString(PushConst.EXTRA_MESSAGE_ID);
        notification.notificationId = extras.getString(PushConst.EXTRA_NOTIFICATION_ID);

        // Store this notification persistently.
        mPendingNotificationStorage.addItem(notification);

        // Track that we received the notification
        trackReceived(notification);

        // Show the notification
        mNotificationUpdater.update();

        // Tell view models we've received a push notification.
        mBus.post(new PushReceivedNotification());
    }

    /**
     * Pushes without an action are not tracked at all.
     */
    private void trackReceived(PendingNotification notification) {
        if (notification.action == null) {
            return;
        }

        TrackingSource source = new TrackingSource(notification.messageId, notification.notificationId, PushConst.Source.PUSH);
        mTrackingService.trackReceived(source, notification.action, notification.actionArg);
    }

}

/*
 * Records push-notification actions as member activity entries and sends them to the server
 * through the service task queue, and keeps purchase counts and reminder and feedback flags in
 * member activity storage. Each track method turns its TrackingSource ids into numbers and passes
 * them, with a status and text, to track, which builds one MemberActivity stamped with the current
 * loyalty member id and with UTC and local time. Sends that fail with a network error come back
 * over the event bus and are saved to storage, and retryFailedItems later drains storage and
 * queues them again.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.db.loyalty.MemberActivityStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushConst;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.service.tasks.AddMemberActivityTask;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.AddMemberActivityNotification;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import com.google.inject.Inject;
import unnamed.MemberActivity;
import com.squareup.otto.Subscribe;

/**
 * Tracks the user's actions in the app.
 */
public class TrackingServiceImpl implements TrackingService {

    /**
     * Status strings stored on each MemberActivity: opened, success and received events send OK,
     * and failure events send ERROR.
     */
    private static final String STATUS_SUCCESS = "OK";
    private static final String STATUS_ERROR = "ERROR";
    private static final String STATUS_WARNING = "Warning";

    private ServiceTaskQueue mQueue;
    private LoyaltyService mLoyaltyService;
    private VistaApplication mApplication;
    private MemberActivityStorage mActivityStorage;

    @Inject
    public TrackingServiceImpl(final LoyaltyService loyaltyService, VistaApplication application, ServiceTaskQueue queue, MemberActivityStorage activityStorage, BusInterface bus) {
        this.mLoyaltyService = loyaltyService;
        this.mApplication = application;
        this.mQueue = queue;
        this.mActivityStorage = activityStorage;

        // Registering on the bus is what lets onAddMemberActivityFinished receive task
        // notifications; without it, failed sends would never be saved for retry.
        bus.register(this);
    }

    @Override
    public void trackMessageOpened(String messageId, TrackingSource source) {
        // Uses the message id passed in rather than source.messageId. An unparseable notification
        // id becomes null, and a bad message id becomes 0.
        track(getNullableNumber(source.notificationId),
                getNumber(messageId),
                STATUS_SUCCESS,
                source.type,
                null,
                null,
                "Message Opened");
    }

    @Override
    public void trackMessageFailed(String messageId, TrackingSource source) {
        track(getNullableNumber(source.notificationId),
                getNumber(messageId),
                STATUS_ERROR,
                source.type,
                null,
                null,
                "Message Not Found");
    }

    @Override
    public void trackSuccess(TrackingSource source, String action, String actionArg) {
        // Text comes from PushConst keyed by the action, so success, error and received events for
        // the same action differ only in status and text.
        track(getNullableNumber(source.notificationId),
                getNumber(source.messageId),
                STATUS_SUCCESS,
                source.type,
                action,
                actionArg,
                PushConst.getSuccessString(action));
    }

    @Override
    public void trackError(TrackingSource source, String action, String actionArg) {
        track(getNullableNumber(source.notificationId),
                getNumber(source.messageId),
                STATUS_ERROR,
                source.type,
                action,
                actionArg,
                PushConst.getFailureString(action));
    }

    @Override
    public void trackReceived(TrackingSource source, String action, String actionArg) {
        track(getNullableNumber(source.notificationId),
                getNumber(source.messageId),
                STATUS_SUCCESS,
                source.type,
                action,
                actionArg,
                PushConst.getReceivedString(action));
    }

    @Override
    public void trackPurchaseSucceeded() {
        mActivityStorage.incrementPurchaseCount();
    }

    @Override
    public int getPurchaseSuccesses() {
        return mActivityStorage.getPurchaseCount();
    }

    @Override
    public void setShouldShowReminder(boolean shouldShow) {
        mActivityStorage.setShouldShowReminder(shouldShow);
    }

    @Override
    public boolean shouldShowReminder() {
        return mActivityStorage.shouldShowReminder();
    }

    @Override
    public void setShouldAskForFeedback(boolean shouldAsk) {
        mActivityStorage.setShouldAskForFeedback(shouldAsk);
    }

    @Override
    public boolean shouldAskForFeedback() {
        return mActivityStorage.shouldAskForFeedback();
    }

    /**
     * Returns null for a null, empty or non-numeric string, so the activity carries no
     * notification id; for example "42" gives 42 and "x7" gives null.
     */
    private Integer getNullableNumber(String number) {
        Integer notificationID = null;

        if ((number != null) && (number.length() != 0)) {
            try {
                notificationID = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                // Do Nothing, the value stays null.
            }
        }

        return notificationID;
    }

    /**
     * Unlike getNullableNumber this has no null check, but Integer.parseInt(null) throws
     * NumberFormatException, which is caught, so null, empty and non-numeric input all give 0.
     */
    private int getNumber(String number) {
        int messageID = 0;

        try {
            messageID = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            // Do Nothing, the value stays 0.
        }

        return messageID;
    }

    /**
     * Builds a single activity and queues it at once; nothing is batched across calls.
     */
    private void track(Integer notificationId, int messageId, String status, String source, String action, String actionArg, String text) {
        String methodName = getClass().getCanonicalName();
        final String finalString = "Tracking user action:\n" +
                "Notification ID: " + notificationId + "\n" +
                "Message ID: " + messageId + "\n" +
                "Source: " + source + "\n" +
                "Action: " + action + "\n" +
                "Action Arg: " + actionArg + "\n" +
                "Text: " + text;

        MemberActivity activity = new MemberActivity();
        // The member id is read at tracking time, so an activity belongs to whoever is signed in
        // when the event happens.
        activity.MembershipId = mLoyaltyService.getCurrentLoyaltyMemberId();
        activity.ActivityTimeUtc = new DateTime(DateTimeZone.UTC);
        activity.ActivityTimeLocal = new DateTime();
        activity.NotificationId = notificationId;
        activity.MessageId = messageId;
        activity.Status = status;
        activity.Text = text;
        // A null action becomes an empty string and any other action is lower-cased, so "OpenUrl"
        // becomes "openurl"; ActionArg keeps its case and may stay null.
        activity.Action = action == null ? "" : action.toLowerCase();
        activity.ActionArg = actionArg;
        activity.Source = source;

        List<MemberActivity> activities = new ArrayList<MemberActivity>();
        activities.add(activity);

        trackMemberActivities(activities);
    }

    @Override
    public void retryFailedItems() {
        // Storage is cleared before queuing so a second call does not resend the same items; if
        // this send also fails with a network error, onAddMemberActivityNetworkFailure writes them
        // back.
        Set<MemberActivity> activities = mActivityStorage.getMemberActivities();
        mActivityStorage.removeAllActivities();
        if ((activities != null) && (!activities.isEmpty())) {
            List<MemberActivity> activityList = new ArrayList<MemberActivity>(activities);
            trackMemberActivities(activityList);
        }
    }

    private void trackMemberActivities(List<MemberActivity> memberActivities) {
        // Each call queues its own AddMemberActivityTask holding the whole list.
        AddMemberActivityTask task = new AddMemberActivityTask(mApplication, null, memberActivities);
        mQueue.queue(task);
    }

    @Subscribe
    public void onAddMemberActivityFinished(AddMemberActivityNotification notification) {
        // Only FailedNetworkError is acted on; success and every other state are ignored, so those
        // activities are neither stored nor retried.
        switch (notification.getState().state) {
            case FailedNetworkError:
                onAddMemberActivityNetworkFailure(notification.getItems());
                break;
        }
    }

    public void onAddMemberActivityNetworkFailure(List<MemberActivity> activities) {
        if ((activities != null) && (activities.isEmpty() == false)) {
            // Items go into a set before storage, so entries equal under MemberActivity's equals
            // collapse to one.
            Set<MemberActivity> activitySet = new HashSet<MemberActivity>(activities);
            mActivityStorage.addActivities(activitySet);
        }
    }

}

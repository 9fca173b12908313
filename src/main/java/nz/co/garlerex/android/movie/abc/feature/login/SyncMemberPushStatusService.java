package nz.co.garlerex.android.movie.abc.feature.login;

import android.os.Handler;

import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberPushStatusChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushService;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;

import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.PushRegistration;
import com.squareup.otto.Subscribe;

/**
 * Listens for several events (mostly {@link LoyaltyMemberPushStatusChangedEvent} events)
 * and manages the sync between the member's current push notification subscription and the
 * backend.
 */
public class SyncMemberPushStatusService {
    private final IServiceTaskManager mServiceTaskManager;
    private final UserNotificationSettings mUserNotificationSettings;
    /**
     * The login-triggered sync waits this many milliseconds before running.
     */
    private static final int SYNC_IF_NEEDED_DELAY = 1000;
    /**
     * Tags this service's member updates so that onUpdateMemberNotification ignores updates queued
     * by other callers.
     */
    public static final Integer TASK_TAG = 1;
    private final PushService mPushService;

    /**
     * Hides complexity from its clients by automatically managing the sync between the push
     * subscription info and the backend if needed
     */
    @Inject
    public SyncMemberPushStatusService(IServiceTaskManager serviceTaskManager, UserNotificationSettings notificationSettings, PushService pushService, BusInterface bus) {
        this.mServiceTaskManager = serviceTaskManager;
        this.mUserNotificationSettings = notificationSettings;
        this.mPushService = pushService;

        // Registration happens in the constructor, so every instance receives bus events for as
        // long as the bus holds it.
        bus.register(this);
    }

    @Subscribe
    public void onMemberPushStatusChangedEvent(LoyaltyMemberPushStatusChangedEvent event) {
        syncIfNeeded(event.member);
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent event) {
        // Push needs to be forced in this case. A login flow success indicates that
        // the push needs to be sent regardless of the push state
        mUserNotificationSettings.setPushStatusSynced(false);
        // Delayed rather than immediate; the synced flag is already cleared, so the sync still
        // runs whatever the member's push state.
        syncIfNeededDelayed(event.member);
    }

    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(LoyaltyMemberLoggedOutEvent event) {
        // Push needs to be forced in this case. A logout flow success indicates that
        // the (token) push subscription info needs to be removed in the backend.
        mUserNotificationSettings.setPushStatusSynced(false);
        // Runs at once with the override set, so the backend receives an empty token even while
        // push stays enabled locally.
        syncIfNeeded(event.member, true);
    }

    /**
     * Runs the sync after a short delay.
     */
    public void syncIfNeededDelayed(final MemberProfile member) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncMemberPushStatusService.this.syncIfNeeded(member);
            }
        }, SYNC_IF_NEEDED_DELAY);
    }

    public void syncIfNeeded(MemberProfile loyaltyMember) {
        syncIfNeeded(loyaltyMember, false);
    }

    /**
     * @param loyaltyMember the member to sync
     * @param overridePushToNoToken when true an empty push token is sent
     */
    public void syncIfNeeded(MemberProfile loyaltyMember, boolean overridePushToNoToken) {
        // A null member never syncs. Otherwise the sync runs when the local flag is unsynced, or
        // when push is enabled but the member carries no usable token.
        if (null != loyaltyMember && (hasPushStatusChanged() || tokenIsEmptybutPushTokenEnabled(loyaltyMember))) {
            // Sends a copy so the caller's member keeps its original subscription whatever is
            // sent.
            mServiceTaskManager.updateLoyaltyMember(buildMemberObjectToSend(loyaltyMember, overridePushToNoToken), TASK_TAG);
        }
    }

    /**
     * True for a missing subscription, a null token or an empty token, but only while push is
     * enabled locally.
     */
    private boolean tokenIsEmptybutPushTokenEnabled(MemberProfile loyaltyMember) {
        return mUserNotificationSettings.isPushEnabled() && (null == loyaltyMember.PushNotificationSubscription ||
                null == loyaltyMember.PushNotificationSubscription.getPushToken() ||
                loyaltyMember.PushNotificationSubscription.getPushToken().isEmpty());
    }

    private MemberProfile buildMemberObjectToSend(MemberProfile loyaltyMember, boolean overridePushToNoToken) {
        MemberProfile clone = loyaltyMember.cloneMember();

        // The current registration id goes out only when push is enabled and no override is set;
        // every other case sends an empty token.
        if (mUserNotificationSettings.isPushEnabled() && !overridePushToNoToken) {
            clone.PushNotificationSubscription = new PushRegistration(mPushService.getRegistrationId());
        } else {
            clone.PushNotificationSubscription = new PushRegistration("");
        }
        return clone;
    }

    @Subscribe
    public void onUpdateMemberNotification(UpdateMemberNotification notification) {
        // This compares Integer references, not values. The check holds because the tag that comes
        // back is the same TASK_TAG object that was passed in.
        if (notification.getTag() == TASK_TAG) {
            switch (notification.getState().state) {
                case Finished:
                    // Only Finished marks the state synced. Failures leave it unsynced, so the
                    // next event tries again.
                    setPushStatusSynced();
                    break;
                case FailedServerError:
                case FailedBadData:
                case FailedNetworkError:
                case Started:
                case Running:
                    break;
            }
        }
    }

    private boolean hasPushStatusChanged() {
        return !mUserNotificationSettings.isPushStatusSynced();
    }

    private void setPushStatusSynced() {
        mUserNotificationSettings.setPushStatusSynced(true);
    }

}

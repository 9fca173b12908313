/*
 * Requests creation of an anonymous loyalty member when loyalty is enabled and the user is not
 * logged in. The controller registers itself on the bus in its constructor and reads the login
 * state from the shared LoginStateController. The actual creation is delegated to the service task
 * manager. The new member gets the default club and, when a push registration id exists, a push
 * subscription.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushService;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateAnonymousMemberNotification;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.PushRegistration;

public class AnonymousMemberController {
    private final LoyaltySettings mSettings;
    private final LoyaltyMemberStorage mLoyaltyMemberStorage;
    private final UserSettings mUserSettings;
    private final IServiceTaskManager mServiceTaskManager;
    private final PushService mPushService;
    private final LoginStateController mLoginStateController;

    @Inject
    public AnonymousMemberController(final BusInterface bus,
                                     final LoyaltySettings settings,
                                     final LoyaltyMemberStorage loyaltyMemberStorage,
                                     final UserSettings userSettings,
                                     final IServiceTaskManager serviceTaskManager,
                                     final PushService pushService,
                                     final LoginStateController loginStateController) {
        mSettings = settings;
        mLoyaltyMemberStorage = loyaltyMemberStorage;
        mUserSettings = userSettings;
        mServiceTaskManager = serviceTaskManager;
        mPushService = pushService;
        mLoginStateController = loginStateController;

        bus.register(this);
    }

    public void createAnonymousMemberIfNotLoggedIn() {
        // INITIAL counts as not logged in here, so a fresh start with no stored member also
        // triggers creation. LOGIN_ATTEMPT, SIGN_UP_ATTEMPT and LOGGED_IN skip it.
        if ((mLoginStateController.getCurrent() == LoginState.NOT_LOGGED_IN) ||
                (mLoginStateController.getCurrent() == LoginState.INITIAL)) {
            ensureAnonymousMemberCreated();
        }
    }

    public void ensureAnonymousMemberCreated() {
        // Three guards stop duplicate requests: loyalty must be enabled, no anonymous member may
        // be stored yet, and no creation task may already be running.
        if (mSettings.getLoyaltyEnabled() && (mLoyaltyMemberStorage.getAnonymousLoyaltyMember() == null) &&
                !mServiceTaskManager.taskIsRunning(CreateAnonymousMemberNotification.class)) {
            MemberProfile anonymousMember = new MemberProfile();
            anonymousMember.IsAnonymous = true;
            anonymousMember.ClubID = mSettings.getDefaultClubId();

            // With an empty registration id, the member is sent without a push subscription.
            if (!mPushService.getRegistrationId().isEmpty()) {
                anonymousMember.PushNotificationSubscription = new PushRegistration(mPushService.getRegistrationId());
            }

            mServiceTaskManager.createAnonymousLoyaltyMember(anonymousMember);
        }
    }

    /**
     * Receives creation-task notifications because the constructor registered this object on the
     * bus.
     */
    @Subscribe
    public void onCreateAnonymousLoyaltyMember(final CreateAnonymousMemberNotification message) {
        switch (message.getState().state) {
            case Finished:
                String createdMessage = "Anonymous member created: " + mLoyaltyMemberStorage.getAnonymousLoyaltyMember().MemberId;
                break;
            default:
                break;
        }
    }
}

/*
 * Coordinates how loyalty messages are opened and answered. showResponseChooser clears any pending
 * notification for the message, stores it as the selection, tracks the opening, pushes a chooser
 * fragment chosen by the message's response type, and marks an unread message as read. respond
 * then builds a reply from that stored selection and hands it to the task manager. The task's bus
 * notifications drive the registered chooser's progress and close it when it finishes. Completed
 * login or anonymous-message loads refresh the registered content fragment, so showResponseChooser
 * must run before respond, and the fragments must be registered for any UI updates to happen.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage;

import android.text.TextUtils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser.ListLoyaltyMessageChooserFragment;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser.NoneLoyaltyMessageChooserFragment;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser.NumberLoyaltyMessageChooserFragment;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser.TextLoyaltyMessageChooserFragment;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.NotificationUpdater;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PendingNotificationStorage;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAnonymousMemberMessagesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RespondMemberMessageNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFragment;

import com.google.inject.Inject;
import unnamed.MemberMessage;
import unnamed.MessageReply;
import com.squareup.otto.Subscribe;

public class LoyaltyMessageController {
    private NotificationUpdater mNotificationUpdater;
    private LoyaltyService mLoyaltyService;
    private INavigationController navigationController;
    /**
     * Must be set by showResponseChooser before respond is called, because respond reads its id
     * and recognition id.
     */
    private MemberMessage mSelectedMessage;
    private IServiceTaskManager mServiceTaskManager;
    private PendingNotificationStorage mPendingNotificationStorage;
    private LoyaltyMessageContentFragment mLoyaltyMessageContentFragment;
    /**
     * Receives progress from response notifications. While it is null, those notifications are
     * ignored.
     */
    private VistaFragment mCurrentChooser;
    /**
     * Kept after respond so that the Finished handler can choose the deleted or the sent toast
     * from its MessageData.
     */
    private MessageReply mResponse;
    private TrackingService mTrackingService;

    @Inject
    public LoyaltyMessageController(INavigationController navigationController,
                                   LoyaltyService loyaltyService,
                                   IServiceTaskManager serviceTaskManager,
                                   PendingNotificationStorage pendingNotificationStorage,
                                   NotificationUpdater notificationUpdater,
                                   BusInterface bus,
                                   TrackingService trackingService) {
        this.mLoyaltyService = loyaltyService;
        this.navigationController = navigationController;
        this.mServiceTaskManager = serviceTaskManager;
        this.mPendingNotificationStorage = pendingNotificationStorage;
        this.mNotificationUpdater = notificationUpdater;
        this.mTrackingService = trackingService;
        // The @Subscribe handlers below only receive notifications once this instance is
        // registered on the bus.
        bus.register(this);
    }

    /**
     * Determine if the current member is logged into the application, and return their relevant
     * set of messages accordingly
     * @return The {@link unnamed.MemberProfile} relevant {@link unnamed.MemberMessage} set
     */
    public MemberMessage[] getMessages() {
        // The member's login state chooses the source: a logged-in member gets their own messages,
        // and anyone else gets the anonymous set.
        return mLoyaltyService.isMemberLoggedIn() ? mLoyaltyService.getLoyaltyMemberMessages() : mLoyaltyService.getAnonymousMemberMessages();
    }

    public MemberMessage getSelectedMessage() {
        return mSelectedMessage;
    }

    /**
     * Set the content fragment used to display a list of messages
     */
    public void setLoyaltyMessageContentFragment(LoyaltyMessageContentFragment loyaltyMessageContentFragment) {
        // Only this fragment is refreshed by refreshMessageListUI. When it is null, nothing is
        // refreshed.
        mLoyaltyMessageContentFragment = loyaltyMessageContentFragment;
    }

    public void clearLoyaltyMessageContentFragment() {
        mLoyaltyMessageContentFragment = null;
    }

    public void setCurrentChooser(VistaFragment currentChooser) {
        this.mCurrentChooser = currentChooser;
    }

    public void clearCurrentChooser() {
    }

    public void showResponseChooser(MemberMessage memberMessage, TrackingSource trackingSource) {
        // Clearing the notification first removes it as soon as the message is opened.
        clearNotificationForMessageIfAny(memberMessage);
        mSelectedMessage = memberMessage;

        // fromString throws IllegalArgumentException for a null or unknown type. In that case
        // nothing is tracked, pushed or marked read, but the notification has already been cleared
        // and the selection already changed.
        LoyaltyMessageType messageType = LoyaltyMessageType.fromString(mSelectedMessage.ResponseDataType);

        mTrackingService.trackMessageOpened(mSelectedMessage.MessageId, trackingSource);

        switch (messageType) {
            case None:
                navigationController.pushFragment(new NoneLoyaltyMessageChooserFragment(), NoneLoyaltyMessageChooserFragment.TAG);
                break;
            case List:
                navigationController.pushFragment(new ListLoyaltyMessageChooserFragment(), "ListLoyaltyMessageChooserFragment");
                break;
            case Number:
                navigationController.pushFragment(new NumberLoyaltyMessageChooserFragment(), NumberLoyaltyMessageChooserFragment.TAG);
                break;
            case Text:
                navigationController.pushFragment(new TextLoyaltyMessageChooserFragment(), TextLoyaltyMessageChooserFragment.TAG);
                break;
        }

        //Mark the message as read if it wasn't already
        if (memberMessage.MessageReadDate == null) {
            mServiceTaskManager.markMessageAsRead(memberMessage);
        }
    }

    public void showResponseChooser(MemberMessage memberMessage) {
        // When no source is given, a tracking source is built from the message's own id.
        showResponseChooser(memberMessage, TrackingSource.message(memberMessage.MessageId));
    }

    private void clearNotificationForMessageIfAny(MemberMessage memberMessage) {
        // remove reports whether an entry existed, so the displayed notifications are rebuilt only
        // when something was actually removed.
        boolean changed = mPendingNotificationStorage.remove(memberMessage.MessageId);
        if (changed) {
            mNotificationUpdater.update();
        }
    }

    public void respond(String messageData) {
        mResponse = new MessageReply();

        // The id is stored as a string on the message but sent as an int. A non-numeric id makes
        // parseInt throw NumberFormatException before any task starts.
        mResponse.MessageId = Integer.parseInt(mSelectedMessage.MessageId);
        mResponse.MessageData = messageData;

        mResponse.RecognitionId = mSelectedMessage.RecognitionId;

        // The reply is flagged anonymous when getLoyaltyMember returns null. The member passed on
        // comes from getCurrentLoyaltyMember.
        boolean respondAnonymously = mLoyaltyService.getLoyaltyMember() == null;

        mServiceTaskManager.respondMemberMessage(mLoyaltyService.getCurrentLoyaltyMember(), respondAnonymously, mResponse);
    }

    @Subscribe
    public void onRespondMemberMessageNotification(RespondMemberMessageNotification notification) {
        // With no chooser registered there is nowhere to show progress, so the notification is
        // dropped.
        if (null == mCurrentChooser) {
            return;
        }

        switch (notification.getState().state) {
            case Started:
            case Running:
                mCurrentChooser.showProgress();
                break;
            case FailedNetworkError:
            case FailedBadData:
            case FailedServerError:
                // Every failure state leaves the chooser on screen and shows a single error alert.
                mCurrentChooser.hideProgress(R.string.ok);
                navigationController.showCroutonAlert(R.string.send_feedback_error);
                break;
            case Finished:
                mCurrentChooser.hideProgress(0);
                // On success the chooser is popped. For example, respond("") leads to the deleted
                // toast and respond("7") to the sent toast.
                navigationController.popFragment();

                if (TextUtils.isEmpty(mResponse.MessageData)) {
                    navigationController.showToast(R.string.message_response_deleted);
                } else {
                    navigationController.showToast(R.string.message_response_sent);
                }
                break;
        }
    }

    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification notification) {
        // Only a finished login affects the list. Every other state is ignored.
        switch (notification.getState().state) {
            case Finished:
                refreshMessageListUI();
                break;
        }
    }

    @Subscribe
    public void onGetAnonymousMemberMessagesNotification(GetAnonymousMemberMessagesNotification notification) {
        switch (notification.getState().state) {
            case Finished:
                // Anonymous messages are shown when no member is logged in, so a finished load
                // refreshes the list as well.
                refreshMessageListUI();
                break;
        }
    }

    private void refreshMessageListUI() {
        // The content fragment may not be registered, or may have been cleared, so the refresh is
        // skipped when it is null.
        if (null != mLoyaltyMessageContentFragment) {
            mLoyaltyMessageContentFragment.refreshMessageList();
        }
    }


    /**
     * Maps a message's ResponseDataType text to the chooser fragment that showResponseChooser
     * pushes.
     */
    enum LoyaltyMessageType {
        None("None"),
        List("List"),
        Number("Number"),
        Text("Text");

        private String mText;

        LoyaltyMessageType(String text) {
            mText = text;
        }

        /**
         * Matching ignores case, so "list" and "LIST" both give List. A null or unmatched text
         * throws instead of falling back to a default.
         */
        public static LoyaltyMessageType fromString(String text) {
            if (text != null) {
                for (LoyaltyMessageType type : LoyaltyMessageType.values()) {
                    if (text.equalsIgnoreCase(type.mText)) {
                        return type;
                    }
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }
}

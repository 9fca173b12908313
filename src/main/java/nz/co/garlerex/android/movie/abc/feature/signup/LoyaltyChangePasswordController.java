package nz.co.garlerex.android.movie.abc.feature.signup;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.ErrorCode2;
import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import com.squareup.otto.Subscribe;

/**
 * Handles the change-password flow: keeps a copy of the member, sends the update and turns bus
 * notifications into UI feedback.
 */
public class LoyaltyChangePasswordController {

    /**
     * Tags this controller's member update, so that the others (the push status sync's, the edit
     * details', the anonymous member's) are not taken for the password's.
     */
    private static final int CHANGE_PASSWORD_TASK_TAG = 3;

    private final INavigationController navigationController;
    private final IServiceTaskManager mServiceTaskManager;
    private final BusInterface mBus;
    private final LoyaltyMemberStorage mMemberStorage;

    private MemberProfile mMemberDetails;
    private LoyaltyChangePasswordFragment mChangePasswordFragment;

    @Inject
    public LoyaltyChangePasswordController(final INavigationController navigationController, final IServiceTaskManager serviceTaskManager,
            final BusInterface bus, final LoyaltyMemberStorage memberStorage) {
        this.navigationController = navigationController;
        this.mServiceTaskManager = serviceTaskManager;
        this.mBus = bus;
        this.mMemberStorage = memberStorage;

        // Registered once, as the edit-details and sign-up controllers are, so that an update
        // finishing while the screen is paused is still handled.
        mBus.register(this);
    }

    /**
     * Notifications that arrive while no fragment is set (before the screen first resumes, or
     * after finish) are dropped; so are those of other member updates.
     */
    @Subscribe
    public void onUpdateMember(final UpdateMemberNotification notification) {
        if (mChangePasswordFragment == null || notification.getTag() != CHANGE_PASSWORD_TASK_TAG) {
            return;
        }

        final TaskSuccessState stateValue = notification.getState().state;

        switch (stateValue) {
            case Started:
            case Running:
                mChangePasswordFragment.showProgress();
                break;
            case Finished:
                // Stores the new password under the same user id so that later logins use the
                // changed credentials; mMemberDetails must still be set here, which is why
                // finish() runs last.
                mMemberStorage.storeCredentials(mMemberStorage.getStoredUserID(), mMemberDetails.Password);
                mChangePasswordFragment.hideProgress(R.string.change_password_progress_dialog_message);
                navigationController.showToast(R.string.password_change_success);
                // finish() clears the fragment and member copy, so any further notifications for
                // this update are ignored.
                navigationController.showDefaultPage();
                finish();
                break;
            case FailedServerError:
                mChangePasswordFragment.hideProgress(R.string.change_password_progress_dialog_message);
                navigationController.showCroutonAlert(R.string.error_changing_password);
                return;
            case FailedNetworkError:
                mChangePasswordFragment.hideProgress(R.string.change_password_progress_dialog_message);
                navigationController.showCroutonAlert(R.string.error_no_network);
                return;
            // Even after a bad-data failure, an OK code on the first result shows no alert; any
            // other code, or an empty result list, shows the generic change-password error.
            case FailedBadData:

                mChangePasswordFragment.hideProgress(R.string.change_password_progress_dialog_message);

                final List<ServiceOperation.OperationResult> results = notification.getResults();
                if (results.size() > 0) {
                    final ErrorCode2 resultCode = results.get(0).getResultCode();
                    switch (resultCode) {
                        case OK:
                            break;
                        default:
                            navigationController.showCroutonAlert(R.string.error_changing_password);
                            break;
                    }
                } else {
                    navigationController.showCroutonAlert(R.string.error_changing_password);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Call this before changePassword, otherwise mMemberDetails is null.
     */
    public void init() {
        // Work on a copy of the stored member so edits don't touch the stored one
        mMemberDetails = GsonParser.fromJson(GsonSerializer.toJson(mMemberStorage.getLoyaltyMember()), MemberProfile.class);
    }

    /**
     * Called with the fragment on its resume and with null on its pause. The fragment is kept
     * through a pause, until finish, so that an update finishing then stores the new password.
     * Passing null turns touch back on in the main activity.
     */
    public void setFragment(final LoyaltyChangePasswordFragment changePasswordFragment) {
        if (changePasswordFragment != null) {
            mChangePasswordFragment = changePasswordFragment;
        } else {
            navigationController.getMainActivity().setTouchEnabled(true);
        }
    }

    /**
     * Drops the fragment and the member copy; the next onCreate of the fragment calls init again
     * because getMemberDetails returns null.
     */
    public void finish() {
        mChangePasswordFragment = null;
        mMemberDetails = null;
    }

    /**
     * Requires an attached fragment. The new password is copied into the member copy only after
     * validation passes, and the result comes back through onUpdateMember.
     */
    public void changePassword() {
        if (mChangePasswordFragment.validate()) {
            mChangePasswordFragment.loadMemberDetailsInto(mMemberDetails);
            mServiceTaskManager.updateLoyaltyMember(mMemberDetails, false, CHANGE_PASSWORD_TASK_TAG);
        }
    }

    public MemberProfile getMemberDetails() {
        return mMemberDetails;
    }
}

/*
 * Drives the edit-member-details flow: init builds a working copy of the stored member,
 * setFragment attaches the edit screen, and updateMemberDetails validates, loads the edits and
 * starts a service update. The controller registers itself on the event bus when constructed and
 * reacts to update notifications that carry its task tag, driving the progress display, saving the
 * member on success and showing alerts on failure. finish detaches the fragment and drops the
 * working copy, after which notifications are ignored.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.ErrorCode2;
import unnamed.GsonParser;
import unnamed.GsonSerializer;

public class LoyaltyUpdateDetailsController	{

	/**
	 * Tag passed with the update request, and notifications carrying any other tag are ignored.
	 */
	private static final int UPDATE_MEMBER_TASK_TAG = 2;
	private final INavigationController navigationController;
	private final IServiceTaskManager mServiceTaskManager;
	private final BusInterface mBus;
	private LoyaltyMemberStorage mMemberStorage;
	private LoyaltySettings mLoyaltySettings;
	private LoyaltyEditDetailsFragment mEditDetailsFragment;

	private MemberProfile mMemberDetails;

	@Inject
	public LoyaltyUpdateDetailsController(final INavigationController navigationController, final IServiceTaskManager serviceTaskManager, final BusInterface bus, final LoyaltyMemberStorage memberStorage, final LoyaltySettings loyaltySettings)	{

		this.navigationController = navigationController;
		mServiceTaskManager = serviceTaskManager;
		mBus = bus;
		mMemberStorage = memberStorage;
		mLoyaltySettings = loyaltySettings;

		mBus.register(this);
	}

	@Subscribe
	public void onUpdateMember(UpdateMemberNotification notification)
	{
		// Notifications are acted on only between init plus setFragment and finish, because both
		// the fragment and the working copy must be present.
		if (notification.getTag() == UPDATE_MEMBER_TASK_TAG && mEditDetailsFragment != null && mMemberDetails != null)
		{
			switch (notification.getState().state) {
				case Started:
				case Running:
					mEditDetailsFragment.showProgress();
					break;
				case Finished:
					// The stored member is replaced only after the service reports success, so
					// failed updates leave the stored member unchanged.
					mMemberStorage.updateLoyaltyMember(mMemberDetails);

					if (mLoyaltySettings.getSignInUsingEmail()) {
						// we only want to update the credentials if we are signing in with into using an email address.
						mMemberStorage.storeCredentials(mMemberDetails.Email, mMemberStorage.getStoredPassword());
					}

					mEditDetailsFragment.hideProgress(R.string.edit_details_button_text);
					navigationController.showToast(R.string.edit_member_complete);
					navigationController.showDefaultPage();
					break;
				case FailedServerError:
					mEditDetailsFragment.hideProgress(R.string.edit_details_button_text);
					navigationController.showCroutonAlert(R.string.toast_login_error_message);
					break;
				case FailedNetworkError:
					mEditDetailsFragment.hideProgress(R.string.edit_details_button_text);
					navigationController.showCroutonAlert(R.string.toast_no_network_connection);
					break;
				case FailedBadData:
					mEditDetailsFragment.hideProgress(R.string.edit_details_button_text);

					// Only the first operation result decides the message, and an OK code there
					// shows no alert.
					final List<ServiceOperation.OperationResult> value = notification.getResults();

					if (value.size() > 0) {
						final ErrorCode2 resultCode = value.get(0).getResultCode();
						switch (resultCode) {
							case OK:
								break;
							case LoyaltyUserNameAlreadyExists:
								navigationController.showCroutonAlert(R.string.message_loyaltyusername_already_exists);
								break;
							default:
								navigationController.showCroutonAlert(R.string.toast_login_error_message);
								break;
						}
					}
					else
					{
						// No results at all falls back to the generic error alert.
						navigationController.showCroutonAlert(R.string.toast_login_error_message);
					}

					break;
			}
		}
	}

	public void init() {
		// Round-trips the stored member through JSON to build the working profile, so edits are
		// loaded into this object rather than the one the storage returned.
		mMemberDetails = GsonParser.fromJson(GsonSerializer.toJson(mMemberStorage.getLoyaltyMember()), MemberProfile.class);
	}

	public void setFragment(final LoyaltyEditDetailsFragment loyaltyEditDetailsFragment) {
		mEditDetailsFragment = loyaltyEditDetailsFragment;
	}

	public void finish()
	{
		mEditDetailsFragment = null;
		mMemberDetails = null;
	}

	public void updateMemberDetails() {
		// Requires setFragment and init to have run first, and invalid input ends here without any
		// service call.
		if (mEditDetailsFragment.validate()) {
			mEditDetailsFragment.loadMemberDetailsInto(mMemberDetails);
			mServiceTaskManager.updateLoyaltyMember(mMemberDetails, UPDATE_MEMBER_TASK_TAG);
		}
	}

	public MemberProfile getMemberDetails() {
		return mMemberDetails;
	}
}

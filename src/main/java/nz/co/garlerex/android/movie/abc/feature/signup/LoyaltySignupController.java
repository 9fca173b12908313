/*
 * Runs the multi-step loyalty signup over one shared MemberProfile. start() creates the profile
 * and pushes the basic step, and each step fragment then calls nextStep(), which validates it,
 * copies its values into the profile, and either pushes the next step or starts a service task.
 * Task progress comes back as Otto bus notifications to the two Subscribe methods; they drive the
 * progress UI of the current or basic fragment and show alerts. A successful creation pops every
 * signup and preface fragment, then finish() clears the state. The fragment and profile fields are
 * only meaningful between start() and finish().
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import java.util.List;

import nz.co.garlerex.android.framework.service.responses.VerifyNewMembershipDetailsResponse;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SignUpOption;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.VerifyNewMembershipDetailsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.ErrorCode2;

public class LoyaltySignupController {

    private final ILoyaltyLoginController loginController;
    private final IServiceTaskManager mServiceTaskManager;
    /**
     * Filled step by step through loadMemberDetailsInto(); start() replaces it with a fresh
     * profile that carries the default club id.
     */
    private MemberProfile mMemberDetails;

    /**
     * Counts the fragments pushed before the signup steps, which popBackAllTheWay() also pops
     * after a successful signup.
     */
    private int mPrefaceFragments;
    private LoyaltySignupStepFragment mCurrentStepFragment;
    /**
     * Kept apart from mCurrentStepFragment because verification results always go to the basic
     * fragment, while the current step changes as steps are pushed.
     */
    private LoyaltySignupBasicFragment mSignupBasicFragment;
    private LoyaltySettings mLoyaltySettings;

    @Inject
    public LoyaltySignupController(ILoyaltyLoginController loginController,
                                   IServiceTaskManager serviceTaskManager,
                                   BusInterface bus, LoyaltySettings loyaltySettings) {
        this.loginController = loginController;
        this.mServiceTaskManager = serviceTaskManager;
        this.mLoyaltySettings = loyaltySettings;

        // Registering in the constructor makes this instance receive the notifications; the module
        // binds it as a singleton, so one instance subscribes per injector.
        bus.register(this);
    }

    @Subscribe
    public void onCreateMember(CreateMemberNotification notification) {
        switch (notification.getState().state) {

            case FailedServerError:
                mCurrentStepFragment.hideProgress(R.string.signup_btn_submit);
                loginController.showCroutonAlert(R.string.user_signup_fail_general);
                break;
            case FailedBadData:

                mCurrentStepFragment.hideProgress(R.string.signup_btn_submit);
                List<ServiceOperation.OperationResult> operationResults = notification.getResults();
                // If the task reports bad data but no result, the user still gets the general
                // failure alert.
                if (operationResults.size() > 0) {
                    ErrorCode2 errorCode2 = operationResults.get(0).getResultCode();

                    switch (errorCode2) {
                        case OK:
                            break;
                        case LoyaltyUserNameAlreadyExists:
                        case LoyaltyUserAlreadyRegistered:
                            loginController.showCroutonAlert(R.string.user_signup_error_member_exists);

                            // In the full flow the back stack holds basic, contact and
                            // preferences, so two pops from preferences return to the basic step,
                            // where the duplicate details can be changed.
                            if (mCurrentStepFragment instanceof LoyaltySignupPreferencesFragment) {
                                loginController.popFragment();
                                loginController.popFragment();
                            }

                            break;
                        case LoyaltyNotSupportedAtCinema:
                            loginController.showCroutonAlert(R.string.user_signup_fail_not_supported);
                            break;
                        default:
                            loginController.showCroutonAlert(R.string.user_signup_fail_general);
                            break;
                    }
                } else {
                    loginController.showCroutonAlert(R.string.user_signup_fail_general);
                }

                break;
            case FailedNetworkError:
                mCurrentStepFragment.hideProgress(R.string.signup_btn_submit);
                loginController.showCroutonAlert(R.string.error_no_network);
                break;
            // Both Started and Running show the spinner, so repeated Running updates only re-show
            // it.
            case Started:
            case Running:
                mCurrentStepFragment.showProgress();
                break;
            case Finished:
                mCurrentStepFragment.hideProgress(R.string.signup_btn_submit);
                loginController.showToast(R.string.user_signup_success);
                // The order matters: popBackAllTheWay() reads mCurrentStepFragment's step, so it
                // must run before finish() nulls that field.
                popBackAllTheWay();
                finish();
                loginController.onSignUpComplete();
                break;
        }
    }

    private void popBackAllTheWay() {
        // Cases fall through so every step up to the current one is popped
        switch (mCurrentStepFragment.getStep()) {

            case PREFERENCES:
                loginController.popFragment();
            case CONTACT:
                loginController.popFragment();
            case BASIC:
                loginController.popFragment();
        }

        for (int i = 0; i < mPrefaceFragments; i++) {
            loginController.popFragment();
        }
    }

    @Subscribe
    public void onVerifyNewMembershipDetails(VerifyNewMembershipDetailsNotification notification) {
        VerifyNewMembershipDetailsResponse response;

        switch (notification.getState().state) {

            case FailedServerError:
            case FailedBadData:
                mSignupBasicFragment.hideProgress(R.string.signup_btn_next);
                loginController.showCroutonAlert(R.string.user_signup_verify_fail);
                break;
            case FailedNetworkError:
                mSignupBasicFragment.hideProgress(R.string.signup_btn_next);
                loginController.showCroutonAlert(R.string.error_no_network);
                break;
            case Started:
            case Running:
                mSignupBasicFragment.showProgress();
                break;
            case Finished:
                mSignupBasicFragment.hideProgress(R.string.signup_btn_next);
                List<ServiceOperation.OperationResult> operationResults = notification.getResults();

                // The response comes from the first result's data; no result, or null data, ends
                // in the verify-failure alert below.
                if (operationResults.size() > 0) {
                    response = (VerifyNewMembershipDetailsResponse) operationResults.get(0).getData();
                } else {
                    response = null;
                }

                if (response != null) {
                    // All three checks run so that each conflicting field is marked; for example,
                    // a username and email both in use give two field errors, two alerts,
                    // errorCount 2 and no advance.
                    int errorCount = 0;
                    if (response.UserNameAlreadyInUse) {
                        mSignupBasicFragment.setUsernameError(R.string.user_signup_error_username);
                        loginController.showCroutonAlert(R.string.user_signup_error_username);
                        ++errorCount;
                    }
                    if (response.EmailAlreadyInUse) {
                        mSignupBasicFragment.setEmailError(R.string.user_signup_error_email);
                        loginController.showCroutonAlert(R.string.user_signup_error_email);
                        ++errorCount;
                    }
                    if (response.CardNumberAlreadyInUse) {
                        mSignupBasicFragment.setCardNumberError(R.string.user_signup_error_member_number);
                        loginController.showCroutonAlert(R.string.user_signup_error_member_number);
                        ++errorCount;
                    }

                    if (errorCount == 0) {
                        // The contact step is pushed only when every check passed, and it becomes
                        // the fragment that receives later progress callbacks.
                        mCurrentStepFragment = new LoyaltySignupContactFragment();
                        mCurrentStepFragment.setStepContext(2, 3);
                        loginController.pushFragment(mCurrentStepFragment, LoyaltySignupContactFragment.TAG);
                    }
                } else {
                    loginController.showCroutonAlert(R.string.user_signup_verify_fail);
                }

                break;
        }

    }

    public void start() {
        start(0);
    }

    /**
     * Resets the flow: it records the preface count, builds a new profile and basic fragment, and
     * pushes that fragment as the current step.
     */
    public void start(int prefaceSteps) {
        mPrefaceFragments = prefaceSteps;
        mMemberDetails = new MemberProfile();

        mMemberDetails.ClubID = mLoyaltySettings.getDefaultClubId();
        mSignupBasicFragment = new LoyaltySignupBasicFragment();
        mCurrentStepFragment = mSignupBasicFragment;
        // Step numbering ("1 of 3") is set only for the FULL option, because BASIC signup ends
        // after this one step.
        if (mLoyaltySettings.getSignUpOption() == SignUpOption.FULL) {
            mCurrentStepFragment.setStepContext(1, 3);
        }

        loginController.pushFragment(mCurrentStepFragment, LoyaltySignupBasicFragment.TAG);
    }

    /**
     * Dropping the fragments and profile lets the next start() begin clean; it does not pop any
     * fragments itself.
     */
    public void finish() {
        mCurrentStepFragment = null;
        mSignupBasicFragment = null;
        mMemberDetails = null;
        mPrefaceFragments = 0;
    }

    /**
     * Each step is validated before its values are copied, so a failed validate() leaves the
     * profile and the back stack untouched.
     */
    public void nextStep(LoyaltySignupStep loyaltySignupStep) {
        switch (loyaltySignupStep.getStep()) {
            case BASIC:
                if (loyaltySignupStep.validate()) {
                    loyaltySignupStep.loadMemberDetailsInto(mMemberDetails);

                    // BASIC creates the member straight from the basic step; FULL first verifies
                    // that the username, email and card number are free, and
                    // onVerifyNewMembershipDetails() moves on to contact.
                    switch (mLoyaltySettings.getSignUpOption()) {
                        case BASIC:
                            mServiceTaskManager.createLoyaltyMember(mMemberDetails);
                            break;
                        case FULL:
                            mServiceTaskManager.verifyNewMembershipDetails(mMemberDetails);
                            break;
                    }
                }
                break;

            case CONTACT:
                if (loyaltySignupStep.validate()) {
                    loyaltySignupStep.loadMemberDetailsInto(mMemberDetails);

                    mCurrentStepFragment = new LoyaltySignupPreferencesFragment();
                    // Preferences is step 3 of 3, matching the 1 and 2 given to the basic and
                    // contact steps in the full flow.
                    mCurrentStepFragment.setStepContext(3, 3);
                    loginController.pushFragment(mCurrentStepFragment, LoyaltySignupPreferencesFragment.TAG);
                }
                break;
            case PREFERENCES:
                // While a create-member task is running, further Next presses are ignored, so one
                // submission cannot start a second createLoyaltyMember().
                if (!mServiceTaskManager.taskIsRunning(CreateMemberNotification.class)) {
                    if (loyaltySignupStep.validate()) {
                        loyaltySignupStep.loadMemberDetailsInto(mMemberDetails);

                        mServiceTaskManager.createLoyaltyMember(mMemberDetails);
                    }
                }
                break;
        }
    }

    public MemberProfile getMemberDetails() {
        return mMemberDetails;
    }

    /**
     * Changes which fragment gets progress callbacks; a basic fragment also replaces the one that
     * verification results update.
     */
    public void setCurrentFragment(LoyaltySignupStepFragment loyaltySignupStepFragment) {
        mCurrentStepFragment = loyaltySignupStepFragment;
        if (loyaltySignupStepFragment instanceof LoyaltySignupBasicFragment) {
            mSignupBasicFragment = (LoyaltySignupBasicFragment) loyaltySignupStepFragment;
        }
    }
}

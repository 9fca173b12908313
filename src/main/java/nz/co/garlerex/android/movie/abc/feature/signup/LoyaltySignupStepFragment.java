/*
 * Base class for each loyalty signup step: it supplies the injected controllers and settings,
 * numbers the heading, and defines the setup order for subclasses. setStepContext has to run
 * before the view is created, because onViewCreated reads the step counts and then calls
 * configureFields followed by restoreViewValues. onResume registers the fragment with the signup
 * controller as the current step.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.feature.login.ChangesLoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginState;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import com.google.inject.Inject;

public abstract class LoyaltySignupStepFragment extends VistaContentFragment implements ChangesLoginState, LoyaltySignupStep, StatefulProgressButton {

    @Inject
    protected ILoyaltyLoginController loginController;

    @Inject
    protected MemberFieldSettings mMemberFieldsSettings;

    @Inject
    private LoyaltySettings mLoyaltySettings;

    @Inject
    protected LoyaltySignupController mLoyaltySignupController;

    protected TextView mHeadingText;

    protected int mCurrentStepNumber;
    protected int mTotalSteps;

    /**
     * A new configurator is built on each call from the member field settings and the loyalty
     * settings.
     */
    public MemberFieldConfigurator getRequiredFieldsConfiguarator() {
        return new MemberFieldConfigurator(mMemberFieldsSettings, mLoyaltySettings);
    }

    public void setStepContext(final int currentStepNumber, int totalSteps) {
        mCurrentStepNumber = currentStepNumber;
        mTotalSteps = totalSteps;
    }

    @Override
    public LoginState getNewState() {
        return LoginState.SIGN_UP_ATTEMPT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadingText = (TextView) view.findViewById(R.id.signup_heading);
        // The prefix is added only when there is more than one step, for example step 2 of 3, and
        // it is prepended to the layout's own heading text.
        if (mHeadingText != null && mTotalSteps > 1) {
            mHeadingText.setText(getString(R.string.signup_numbered_step_text, mCurrentStepNumber, mTotalSteps)
                    + " - " + mHeadingText.getText());
        }

        // Fields are configured before saved values are restored, so the restored values land on
        // widgets that are already configured.
        configureFields();
        restoreViewValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoyaltySignupController.setCurrentFragment(this);
    }

    public abstract void configureFields();
    protected abstract void restoreViewValues();
}

/*
 * Shows a form with old, new and confirm password fields and hands the change to
 * LoyaltyChangePasswordController. The validation rules sit as annotations on the field members,
 * and FormValidator runs them over this fragment: silently after every text edit, and with errors
 * shown when the save button leads the controller back into validate(). If validation passes, the
 * controller has loadMemberDetailsInto write the new password into its member copy and then starts
 * the update. The lifecycle methods keep the controller in step: onCreate makes its copy if it has
 * none, onResume and onPause set and clear the fragment, and Back calls finish.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.Joined;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.MatchingValuesValidator;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.PasswordMatch;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.PasswordMinLength;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValidationErrorCallback;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;
import nz.co.garlerex.android.movie.abc.ui.views.TextInputLayoutUtils;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class LoyaltyChangePasswordFragment extends VistaContentFragment implements StatefulProgressButton {

    public static final String TAG = LoyaltyChangePasswordFragment.class.getSimpleName();

    @Inject
    protected MemberFieldSettings mMemberFieldsSettings;

    /**
     * The order values set the sequence in which FormValidator checks the rules, so the not-empty
     * rule (50) comes before the password-match rule (51).
     */
    @NotEmpty(messageId = 2131690036, order = 50)
    @PasswordMatch(messageId = 2131690037, order = 51)
    private EditText mOldPasswordText;

    @NotEmpty(messageId = 2131690035, order = 50)
    @PasswordMinLength(messageId = R.string.input_error_too_short, order = 51, value = 0)
    protected EditText mNewPasswordText;

    /**
     * This rule compares the new and confirm fields by their view ids through
     * MatchingValuesValidator, at order 60, after the per-field rules.
     */
    @Joined(value = { R.id.changePasswordNewPassword, R.id.changePasswordConfirmPassword }, messageId = R.string.confirm_password_error, order = 60,
            validator = MatchingValuesValidator.class)
    protected EditText mConfirmPasswordText;

    private Button mSaveButton;
    private ProgressBar mButtonProgress;

    @Inject
    LoyaltyChangePasswordController mChangePasswordController;

    @Inject
    private LoyaltySettings mLoyaltySettings;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private RotationManager mRotationManager;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.abc_loyalty_change_password_fragment, container, false);
        mOldPasswordText = (EditText) fragmentView.findViewById(R.id.changePasswordOldPassword);
        mNewPasswordText = (EditText) fragmentView.findViewById(R.id.changePasswordNewPassword);
        mConfirmPasswordText = (EditText) fragmentView.findViewById(R.id.changePasswordConfirmPassword);
        mSaveButton = (Button) fragmentView.findViewById(R.id.loyaltyChangePasswordSaveButton);
        mButtonProgress = (ProgressBar) fragmentView.findViewById(R.id.loyaltyChangePasswordSaveButtonProgress);

        // The controller calls validate() and loadMemberDetailsInto on this fragment before it
        // starts the member update, so the save flow passes through here twice.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mChangePasswordController.changePassword();
            }
        });

        // Each edit revalidates with showErrors false, so the silent callback is used and the
        // result is discarded; errors only appear through validate() on save.
        setValidateOnTextEditChange(mOldPasswordText,
                                    mNewPasswordText,
                                    mConfirmPasswordText);

        mOldPasswordText.setTypeface(Typeface.DEFAULT);
        mNewPasswordText.setTypeface(Typeface.DEFAULT);
        mConfirmPasswordText.setTypeface(Typeface.DEFAULT);

        mConfirmPasswordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // NEXT and DONE both hide the keyboard and drop focus, so the field never moves on
                // to another view. Any other action returns false and is left to the default
                // handling.
                boolean handled = true;

                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        // Continue to the DONE behaviour.

                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard(v);
                        v.clearFocus();
                        break;

                    default:
                        handled = false;
                        break;
                }

                return handled;
            }
        });

        // The orientation is requested from settings each time the view is built, including after
        // recreation.
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureFields();
        // The fields are configured before restoreViewValues runs and before they are wrapped in
        // floating-label layouts.
        restoreViewValues();

        applyFloatingLabelsToFields();
    }

    private void applyFloatingLabelsToFields() {
        TextInputLayoutUtils.wrapInFloatingLabelLayout(mOldPasswordText);
        TextInputLayoutUtils.wrapInFloatingLabelLayout(mNewPasswordText);
        TextInputLayoutUtils.wrapInFloatingLabelLayout(mConfirmPasswordText);
    }

    /**
     * Null entries are skipped. Each watcher captures its own field, which is passed to isValid,
     * and no watcher is ever removed.
     */
    protected void setValidateOnTextEditChange(final EditText... editTextList) {
        for (final EditText editTextObj : editTextList) {
            if (editTextObj != null) {
                editTextObj.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable s) {
                        isValid(editTextObj, false);
                    }
                });
            }
        }
    }

    /**
     * A new configurator is built on each call from the two injected settings objects.
     */
    public MemberFieldConfigurator getEditFieldsConfigurator() {
        return new MemberFieldConfigurator(mMemberFieldsSettings, mLoyaltySettings);
    }

    public void configureFields() {
        final MemberFieldConfigurator fieldConfigurator = getEditFieldsConfigurator();
        fieldConfigurator.configurePassword(mOldPasswordText);
        fieldConfigurator.configurePassword(mNewPasswordText);
        fieldConfigurator.configureConfirmPassword(mConfirmPasswordText);
    }

    /**
     * The body is empty here; the method is protected so a subclass can fill it in.
     */
    protected void restoreViewValues() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Ensure we have our details locally while we edit.

        if (mChangePasswordController.getMemberDetails() == null) {
            // This runs only when no copy exists yet or finish has cleared it, so a copy made
            // earlier keeps its edits instead of being read from storage again.
            mChangePasswordController.init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set again on every resume, so that after recreation the controller talks to this
        // instance; the controller keeps it through a pause.
        mChangePasswordController.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing null does not clear the controller's reference; the controller only turns touch
        // back on in the main activity, so a result that arrives while paused is still handled.
        mChangePasswordController.setFragment(null);
    }

    final boolean isValid(final View view, final boolean showErrors) {
        // The method returns false before the view and fields exist or once the fragment is
        // detached. The showErrors flag chooses between ValidationErrorCallback and
        // SilentValidationCallback.
        return (getActivity() != null) && (getView() != null) && (mNewPasswordText != null) && (
                showErrors ? FormValidator.validate(this, new ValidationErrorCallback(view)) : FormValidator.validate(this,
                        new SilentValidationCallback()));
    }

    @Override
    public Button getButton() {
        return mSaveButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mButtonProgress;
    }

    @Override
    public boolean onBackPressed() {
        // finish clears the controller's fragment and member copy before the default back handling
        // runs, so the next opening starts from a fresh copy.
        mChangePasswordController.finish();
        return super.onBackPressed();
    }

    public boolean validate() {
        // The controller calls this before saving, and errors are shown because showErrors is
        // true. The view is null because the check covers the whole form, not one field.
        return isValid(null, true);
    }

    public void loadMemberDetailsInto(final MemberProfile memberDetails) {
        // Only Password is overwritten on the controller's copy. The old password field is
        // validated but never copied into the member.
        memberDetails.Password = mNewPasswordText.getText().toString();
    }
}

/*
 * Implements the contact-details step of the loyalty signup: it inflates the contact layout, binds
 * six annotated text fields whose NotEmpty rules apply only when their Condition class holds, and
 * passes next-button clicks to the shared signup controller. The controller then calls back
 * validate() and loadMemberDetailsInto(), while restoreViewValues() fills the fields the other way
 * from the controller's profile. Every text edit re-runs form validation silently. A full
 * validation reports through a ValidationErrorCallback given this fragment as its presenter.
 * focusFirstErrorField() reads mFailedValidations, which only setFailedValidations() assigns.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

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
import eu.inmite.android.lib.validations.form.FormValidator.ValidationFail;
import eu.inmite.android.lib.validations.form.annotations.Condition;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.comparators.ErrorViewComparator;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.AddressRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.HomeNumberRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.MobileNumberRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValidationErrorCallback;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsErrorPresenterCallbacks;

import unnamed.MemberProfile;

public class LoyaltySignupContactFragment extends LoyaltySignupStepFragment implements CustomerDetailsErrorPresenterCallbacks{
    public static final String TAG = LoyaltySignupContactFragment.class.getSimpleName();

    /**
     * The home number is required only when HomeNumberRequiredCondition holds for the homeNumber
     * view; its order of 20 ranks it after mobile (10) and before the address group (30).
     */
    @Condition(value = HomeNumberRequiredCondition.class, viewId = R.id.homeNumber)
    @NotEmpty(messageId = R.string.signup_contact_error_home_number, order = 20)
    private EditText mHomeNumberText;

    @Condition(value = MobileNumberRequiredCondition.class, viewId = R.id.mobileNumber)
    @NotEmpty(messageId = R.string.signup_contact_error_mobile_number, order = 10)
    private EditText mMobileNumberText;

    /**
     * The four address fields share one condition class, one message and one order, and differ
     * only in the viewId the condition is checked against.
     */
    @Condition(value = AddressRequiredCondition.class, viewId = R.id.address)
    @NotEmpty(messageId = R.string.signup_contact_error_address, order = 30)
    private EditText mAddressText;

    @Condition(value = AddressRequiredCondition.class, viewId = R.id.suburb)
    @NotEmpty(messageId = R.string.signup_contact_error_address, order = 30)
    private EditText mSuburbText;

    @Condition(value = AddressRequiredCondition.class, viewId = R.id.city)
    @NotEmpty(messageId = R.string.signup_contact_error_address, order = 30)
    private EditText mCityText;

    @Condition(value = AddressRequiredCondition.class, viewId = R.id.postcode)
    @NotEmpty(messageId = R.string.signup_contact_error_address, order = 30)
    private EditText mPostcodeText;

    private ProgressBar mButtonSpinner;
    private Button mNextButton;

    /**
     * This stays null until setFailedValidations() runs, so focusFirstErrorField() must not be
     * called before a validation has stored its failures here.
     */
    private List<ValidationFail> mFailedValidations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_signup_contact, container, false);

        mMobileNumberText = (EditText) view.findViewById(R.id.mobileNumber);
        // Integer tags number the fields from 0 (mobile) to 5 (postcode), in the same order they
        // are bound here.
        mMobileNumberText.setTag(0);
        mHomeNumberText = (EditText) view.findViewById(R.id.homeNumber);
        mHomeNumberText.setTag(1);

        mAddressText = (EditText) view.findViewById(R.id.address);
        mAddressText.setTag(2);
        mSuburbText = (EditText) view.findViewById(R.id.suburb);
        mSuburbText.setTag(3);
        mCityText = (EditText) view.findViewById(R.id.city);
        mCityText.setTag(4);
        mPostcodeText = (EditText) view.findViewById(R.id.postcode);
        mPostcodeText.setTag(5);

        mNextButton = (Button) view.findViewById(R.id.loyaltyNextButton);
        mButtonSpinner = (ProgressBar) view.findViewById(R.id.loyaltySignupSpinner);

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller drives the step: for CONTACT it calls validate(), copies the
                // values with loadMemberDetailsInto() and only then pushes the preferences step.
                mLoyaltySignupController.nextStep(LoyaltySignupContactFragment.this);
            }
        });

        // Postcode is the last field, so Next or Done hides the keyboard and clears focus instead
        // of moving on; any other action returns false and is left to default handling.
        mPostcodeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, final int i, final KeyEvent keyEvent) {

                boolean handled = false;
                switch (i) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard(textView);
                        textView.clearFocus();
                        handled = true;
                }
                return handled;
            }
        });

        // The watchers are attached only after every field is bound, because each watcher
        // validates the whole form, not just its own field.
        setValidateOnTextEditChange(mMobileNumberText, mHomeNumberText, mAddressText, mSuburbText, mCityText, mPostcodeText);

        return view;
    }

    /**
     * Adds a watcher to each given field that re-runs silent validation after every change, so
     * error state follows typing without showing an alert.
     */
    protected void setValidateOnTextEditChange(final EditText... editTexts) {

        for (final EditText text : editTexts) {
            text.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The edited field is passed as currentView, but the silent path does not use
                    // it; false selects SilentValidationCallback.
                    isValid(text, false);
                }
            });
        }

    }

    @Override
    public void configureFields() {
        MemberFieldConfigurator requiredFieldsConfiguarator = getRequiredFieldsConfiguarator();
        requiredFieldsConfiguarator.configureMobileNumber(mMobileNumberText);
        requiredFieldsConfiguarator.configureHomeNumber(mHomeNumberText);
        requiredFieldsConfiguarator.configureAddress(mAddressText);
        requiredFieldsConfiguarator.configureSuburb(mSuburbText);
        requiredFieldsConfiguarator.configureCity(mCityText);
        requiredFieldsConfiguarator.configurePostcode(mPostcodeText);
    }

    @Override
    protected void restoreViewValues() {
        // This is the reverse of loadMemberDetailsInto(); it needs the controller's profile to
        // exist, which is only the case between start() and finish().
        MemberProfile memberDetails = mLoyaltySignupController.getMemberDetails();

        mMobileNumberText.setText(memberDetails.MobilePhone);
        mHomeNumberText.setText(memberDetails.HomePhone);
        mAddressText.setText(memberDetails.Address1);
        mSuburbText.setText(memberDetails.Suburb);
        mCityText.setText(memberDetails.City);
        mPostcodeText.setText(memberDetails.ZipCode);
    }

    /**
     * Returns false without validating when the fragment is detached, its view is gone or the
     * fields are not yet bound. Otherwise, showAlertDialog chooses between the error-reporting
     * callback and the silent one.
     */
    final boolean isValid(View currentView, boolean showAlertDialog) {
        if (getActivity() == null || getView() == null || mMobileNumberText == null) {
            return false;
        }

        return showAlertDialog ?
                FormValidator.validate(this, new ValidationErrorCallback(currentView, this)) :
                FormValidator.validate(this, new SilentValidationCallback());
    }

    /**
     * Keeps only the failed views that are TextViews and sorts them with ErrorViewComparator when
     * there are two or more. It then focuses the first one and, for an EditText, moves the caret
     * to the end.
     */
    public void focusFirstErrorField() {

        if (!mFailedValidations.isEmpty()) {
            List<View> errorTexts = new ArrayList<>();
            for (ValidationFail vf : mFailedValidations) {
                if (vf.view instanceof TextView) {
                    errorTexts.add(vf.view);
                }
            }

            if (errorTexts.size() > 1) {
                Collections.sort(errorTexts, new ErrorViewComparator());
            }

            View v = errorTexts.get(0);
            v.requestFocus();

            if (v instanceof EditText) {
                EditText textfield = (EditText)v;
                // Puts the caret after the existing text, so a field holding "021" gets selection
                // 3 and the user can keep typing.
                textfield.setSelection(textfield.getText().length());
            }
        }
    }

    @Override
    public Button getButton() {
        return mNextButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mButtonSpinner;
    }

    @Override
    public SignupStep getStep() {
        return SignupStep.CONTACT;
    }

    @Override
    public boolean validate() {
        if (!isValid(null, true)) {
            focusFirstErrorField();
            return false;
        }

        return true;
    }

    @Override
    public void loadMemberDetailsInto(MemberProfile memberDetails) {

        memberDetails.MobilePhone = mMobileNumberText.getText().toString();
        memberDetails.HomePhone = mHomeNumberText.getText().toString();
        memberDetails.Address1 = mAddressText.getText().toString();
        memberDetails.Suburb = mSuburbText.getText().toString();
        memberDetails.City = mCityText.getText().toString();
        memberDetails.ZipCode = mPostcodeText.getText().toString();
    }

    @Override
    public boolean onBackPressed() {
        loadMemberDetailsInto(mLoyaltySignupController.getMemberDetails());
        return super.onBackPressed();
    }

    @Override
    public void setFailedValidations(List<ValidationFail> validations) {
        this.mFailedValidations = validations;
    }
}

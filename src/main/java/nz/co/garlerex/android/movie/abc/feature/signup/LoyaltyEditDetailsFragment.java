/*
 * Shows a form for editing the loyalty member's profile, fills it from the loyalty service's
 * current member, and passes saving on to an injected update controller. onCreate sets up the
 * controller and starts a sign-up data request if needed. onCreateView binds the views and
 * listeners, and onViewCreated configures and fills them. Cinema, genre and gender spinners and
 * the save button stay disabled until preference data exists, which the bus notification handler
 * sets up when the request finishes. Validation comes from the annotations on the view fields
 * through FormValidator. validate, loadMemberDetailsInto, getButton and getProgressBar are public
 * entry points for code outside this class.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.Condition;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.Calendar;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.FavouriteGenresAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.GendersAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.PreferredCinemasAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.AddressRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.BirthdayRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.CinemaRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.FirstNameRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.GenresRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.HomeNumberRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.LastNameRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.MobileNumberRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValidationErrorCallback;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValueSet;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSignupDataNotification;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;
import nz.co.garlerex.android.movie.abc.ui.views.AdvancedSpinner;

import unnamed.DateFormatter;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import com.squareup.otto.Subscribe;

/**
 * An editor for loyalty member details
 */
public class LoyaltyEditDetailsFragment extends VistaContentFragment implements DatePickerDialog.OnDateSetListener, IValidationCallback, StatefulProgressButton {
    public static String TAG = LoyaltyEditDetailsFragment.class.getSimpleName();

    /**
     * Birthday picker limit: its maximum date is today minus this many years, and that same date
     * is where the picker starts when no birthday is set.
     */
    private static final int MIN_AGE = 14;

    /**
     * Required only when the condition class allows it for this view id. The order value ranks
     * this rule among the form's rules.
     */
    @NotEmpty(messageId = R.string.validation_first_name_missing, order = 10)
    @Condition(value = FirstNameRequiredCondition.class, viewId = R.id.profile_first_name)
    private                                                     EditText              mFirstNameText;
    @NotEmpty(messageId = R.string.validation_last_name_missing, order = 20)
    @Condition(value = LastNameRequiredCondition.class, viewId = R.id.profile_last_name)
    private                                                     EditText              mLastNameText;
    /**
     * Every use of this field is null-checked: setValidateOnTextEditChange skips nulls, and
     * configureFields, restoreViewValues and loadMemberDetailsInto test it first.
     */
    @NotEmpty(messageId = R.string.validation_username_missing, order = 30)
    private                                                     EditText              mUsernameText;
    /**
     * The pattern check has order 41, so it ranks just after the not-empty rule at 40 on the same
     * field. An empty address fails the not-empty rule rather than only the pattern.
     */
    @RegExp(value = "[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9][a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\-]{0,64}(\\.[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9][a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\-]{1,25})+", messageId = R.string.validation_email_invalid, order = 41)
    @NotEmpty(messageId = R.string.validation_email_missing, order = 40)
    private                                                     AutoCompleteTextView  mEmailText;
    @Condition(value = MobileNumberRequiredCondition.class, viewId = R.id.profile_mobile_number)
    @NotEmpty(messageId = R.string.validation_mobile_number_missing, order = 10)
    private                                                     EditText              mMobileNumberText;
    @Condition(value = HomeNumberRequiredCondition.class, viewId = R.id.profile_home_number)
    @NotEmpty(messageId = R.string.validation_home_number_missing, order = 20)
    private                                                     EditText              mHomeNumberText;
    /**
     * Address, suburb, city and postcode share one condition class and one error message, so any
     * of them can raise the same address error.
     */
    @Condition(value = AddressRequiredCondition.class, viewId = R.id.profile_address)
    @NotEmpty(messageId = R.string.validation_address_missing, order = 30)
    private                                                     EditText              mAddressText;
    @Condition(value = AddressRequiredCondition.class, viewId = R.id.profile_suburb)
    @NotEmpty(messageId = R.string.validation_address_missing, order = 30)
    private                                                     EditText              mSuburbText;
    @Condition(value = AddressRequiredCondition.class, viewId = R.id.profile_city)
    @NotEmpty(messageId = R.string.validation_address_missing, order = 30)
    private                                                     EditText              mCityText;
    @Condition(value = AddressRequiredCondition.class, viewId = R.id.profile_postcode)
    @NotEmpty(messageId = R.string.validation_address_missing, order = 30)
    private                                                     EditText              mPostcodeText;
    @NotEmpty(messageId = R.string.validation_birthday_missing, order = 10)
    @Condition(value = BirthdayRequiredCondition.class, viewId = R.id.profile_birthday)
    private                                                     EditText              mBirthdayEdit;
    /**
     * ValueSet checks the spinner selection, not text, and only when the cinema condition applies.
     */
    @Condition(value = CinemaRequiredCondition.class, viewId = R.id.profile_preferred_cinema)
    @ValueSet(messageId = R.string.validation_preferred_cinema_missing, order = 10)
    private                                                     AdvancedSpinner       mCinemaSpinner;
    @Condition(value = GenresRequiredCondition.class, viewId = R.id.profile_genres)
    @ValueSet(messageId = R.string.validation_genres_missing, order = 20)
    private                                                     AdvancedSpinner       mGenresSpinner;
    private                                                     AdvancedSpinner       mGenderSpinner;

    private                                                     Button                mSaveButton;
    private                                                     ProgressBar           mButtonProgress;

    private                                                     ScrollView            mScrollView;
    /**
     * Built with no error view. validationComplete forwards each full-form result to it before
     * scrolling.
     */
    private                               ValidationErrorCallback mValidationErrorCallback = new ValidationErrorCallback(null);

    @Inject private                                             PreferenceData        mPreferenceData;
    @Inject private                                             LoyaltySettings       mLoyaltySettings;
    @Inject private                                             LoyaltyService        mLoyaltyService;
    @Inject
    protected                                                   MemberFieldSettings   mMemberFieldsSettings;
    @Inject                                                     INavigationController navigationController;
    @Inject                                                     LoyaltyUpdateDetailsController mLoyaltyUpdateDetailsController;
    @Inject                                IServiceTaskManager  mServiceTaskManager;
    @Inject private                        RotationManager      mRotationManager;

    /**
     * Finds every form view, then wires the birthday picker, the save button, silent revalidation
     * while typing and the postcode keyboard action. Save and spinner states are set from whether
     * preference data has arrived yet. Values are filled later, in onViewCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.loyalty_edit_details_fragment, container, false);

        mScrollView = (ScrollView) view.findViewById(R.id.form_scroll_view);
        mFirstNameText = (EditText) view.findViewById(R.id.profile_first_name);
        mLastNameText = (EditText) view.findViewById(R.id.profile_last_name);
        mEmailText = (AutoCompleteTextView) view.findViewById(R.id.profile_email_address);
        mBirthdayEdit = (EditText) view.findViewById(R.id.profile_birthday);
        mGenderSpinner = (AdvancedSpinner) view.findViewById(R.id.profile_gender);
        mMobileNumberText = (EditText) view.findViewById(R.id.profile_mobile_number);
        mHomeNumberText = (EditText) view.findViewById(R.id.profile_home_number);
        mAddressText = (EditText) view.findViewById(R.id.profile_address);
        mSuburbText = (EditText) view.findViewById(R.id.profile_suburb);
        mCityText = (EditText) view.findViewById(R.id.profile_city);
        mPostcodeText = (EditText) view.findViewById(R.id.profile_postcode);
        mCinemaSpinner = (AdvancedSpinner) view.findViewById(R.id.profile_preferred_cinema);
        mGenresSpinner = (AdvancedSpinner) view.findViewById(R.id.profile_genres);
        mSaveButton = (Button) view.findViewById(R.id.profile_save);
        mButtonProgress = (ProgressBar) view.findViewById(R.id.progress);

        mBirthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the controller's copy of the birth date, while onDateSet stores the
                // chosen date on the loyalty service's member.
                DateTime date = mLoyaltyUpdateDetailsController.getMemberDetails().DateOfBirth;

                Calendar cal = Calendar.getInstance();
                // cal is now today minus MIN_AGE years. It serves both as the default start date
                // and as the picker's max date.
                cal.add(Calendar.YEAR, -MIN_AGE);

                if (isDateEmpty(date)) {
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    date = new DateTime(year, month + 1, day, 0, 0);
                }

                DatePickerDialog picker = new DatePickerDialog(getActivity(), LoyaltyEditDetailsFragment.this, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
                picker.getDatePicker().setMaxDate(cal.getTimeInMillis());
                picker.show();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is left to the controller. This fragment only gives it the form state
                // through its public methods.
                mLoyaltyUpdateDetailsController.updateMemberDetails();
            }
        });

        setValidateOnTextEditChange(
                mFirstNameText,
                mLastNameText,
                mUsernameText,
                mEmailText,
                mMobileNumberText,
                mHomeNumberText,
                mAddressText,
                mSuburbText,
                mCityText,
                mPostcodeText);

        // Postcode is treated as the final text field. Next or Done hides the keyboard, drops
        // focus and scrolls to the bottom of the form. Returning true consumes those actions, and
        // any other action gets the default handling.
        mPostcodeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard(textView);
                        textView.clearFocus();
                        scrollToBottom();
                        handled = true;
                        break;
                    default:
                        break;
                }

                return handled;
            }
        });

        TextViewUtils.addEmailSuggestionsFromAccounts(getActivity(), mEmailText);

        setContinueButtonState();
        setupPreferences();

        // Applies the orientation from settings to the activity each time the view is created.
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        return view;
    }

    /**
     * configureFields runs before restoreViewValues, so each field is set up before its value is
     * written in.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureFields();

        restoreViewValues();
    }

    /**
     * Each non-null field gets a watcher that revalidates the whole form silently after each edit.
     * Errors are not shown, and the result is dropped.
     */
    protected void setValidateOnTextEditChange(final EditText... texts) {
        for (final EditText text : texts) {
            if (text != null) {
                text.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        isValid(text, false);
                    }
                });
            }
        }
    }

    /**
     * A new configurator is built on each call from the current member and settings, so a
     * configuration pass always reflects the latest member.
     */
    public MemberFieldConfigurator getEditFieldsConfiguarator() {
        return new MemberFieldConfigurator(mMemberFieldsSettings, mLoyaltyService.getLoyaltyMember(), mLoyaltySettings);
    }

    /**
     * Also called when sign-up data finishes loading, so field setup runs again once preference
     * data is available.
     */
    public void configureFields() {
        MemberFieldConfigurator configurator = getEditFieldsConfiguarator();

        configurator.configureFirstName(mFirstNameText);
        configurator.configureLastName(mLastNameText);

        if (mUsernameText != null) {
            configurator.configureUserName(mUsernameText);
        }

        if (mEmailText != null) {
            configurator.configureEmail(mEmailText);
        }

        configurator.configureMobileNumber(mMobileNumberText);
        configurator.configureHomeNumber(mHomeNumberText);

        configurator.configureAddress(mAddressText);
        configurator.configureSuburb(mSuburbText);
        configurator.configureCity(mCityText);
        configurator.configurePostcode(mPostcodeText);

        configurator.configureBirthday(mBirthdayEdit);

        configurator.configurePreferredCinema(mCinemaSpinner);
        configurator.configureFavouriteGenres(mGenresSpinner);
    }

    /**
     * The controller is initialised only when it has no member details yet, so details it already
     * holds survive re-creation. Sign-up data is requested only when none is stored and no request
     * of that type is running, which avoids a duplicate fetch.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mLoyaltyUpdateDetailsController.getMemberDetails() == null) {
            mLoyaltyUpdateDetailsController.init();
        }

        if (!mPreferenceData.hasData() && !mServiceTaskManager.taskIsRunning(GetSignupDataNotification.class)) {
            mServiceTaskManager.getSignUpData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this instance to the controller on every resume, so the controller refers to the
        // fragment currently shown.
        mLoyaltyUpdateDetailsController.setFragment(this);
    }

    /**
     * Copies the loyalty service's member into the text fields. Spinners are set only when
     * preference data exists, because their adapters are only attached in that case.
     */
    protected void restoreViewValues() {
        MemberProfile member = mLoyaltyService.getLoyaltyMember();
        mFirstNameText.setText(member.FirstName);
        mLastNameText.setText(member.LastName);

        if (mUsernameText != null) {
            mUsernameText.setText(member.UserName);
        }

        if (mEmailText != null) {
            mEmailText.setText(member.Email);
        }

        setBirthdayText(member);

        mMobileNumberText.setText(member.MobilePhone);
        mHomeNumberText.setText(member.HomePhone);
        mAddressText.setText(member.Address1);
        mSuburbText.setText(member.Suburb);
        mCityText.setText(member.City);
        mPostcodeText.setText(member.ZipCode);

        if (mPreferenceData.hasData()) {
            PreferredCinemasAdapter.setSelectedValue(mCinemaSpinner, member);
            FavouriteGenresAdapter.setSelectedValues(mGenresSpinner, member);
            GendersAdapter.setGenderValue(mGenderSpinner, member.Gender);
        }
    }

    final void scrollToBottom() {
        // Uses the fragment root's bottom edge as the scroll target, which moves the scroll view
        // to the end of the form.
        mScrollView.smoothScrollTo(0, getView().getBottom());
    }

    private void setContinueButtonState() {
        if (!mPreferenceData.hasData()) {
            mSaveButton.setEnabled(false);
        } else {
            mSaveButton.setEnabled(true);
        }
    }

    /**
     * Both enabled and clickable are toggled together, so a disabled spinner cannot be opened.
     */
    private void setDataDrivenControlsEnabled(final boolean enabled) {
        mGenderSpinner.setEnabled(enabled);
        mGenderSpinner.setClickable(enabled);

        mCinemaSpinner.setEnabled(enabled);
        mCinemaSpinner.setClickable(enabled);

        mGenresSpinner.setEnabled(enabled);
        mGenresSpinner.setClickable(enabled);
    }

    /**
     * With no preference data the spinners are only disabled and get no adapters. Otherwise fresh
     * adapters are built from the loaded cinemas and genres, and the member's current choices are
     * selected in them.
     */
    private void setupPreferences() {
        if (!mPreferenceData.hasData()) {
            setDataDrivenControlsEnabled(false);
        } else {
            setDataDrivenControlsEnabled(true);

            mGenderSpinner.setAdapter(GendersAdapter.newInstance(getActivity()));
            mCinemaSpinner.setAdapter(PreferredCinemasAdapter.newInstance(getActivity(), mPreferenceData.getLoyaltyCinemas()));

            mGenresSpinner.setAdapter(FavouriteGenresAdapter.newInstance(getActivity(), mPreferenceData.getLoyaltyGenres()));

            final MemberProfile member = mLoyaltyService.getLoyaltyMember();
            PreferredCinemasAdapter.setSelectedValue(mCinemaSpinner, member);
            FavouriteGenresAdapter.setSelectedValues(mGenresSpinner, member);

            GendersAdapter.setGenderValue(mGenderSpinner, member.Gender);
        }
    }

    /**
     * Null or any year before 1900 counts as no birthday. For example, a date in year 1899 shows
     * an empty field and makes the picker open at the MIN_AGE default.
     */
    final boolean isDateEmpty(final DateTime date) {
        return date == null || date.getYear() < 1900;
    }

    private void setBirthdayText(final MemberProfile member) {
        if (isDateEmpty(member.DateOfBirth)) {
            mBirthdayEdit.setText("");
        } else {
            mBirthdayEdit.setText(DateFormatter.formatLongDate(getActivity(), member.DateOfBirth));
        }
    }

    /**
     * Returns false without validating while the fragment is detached or before onCreateView has
     * bound the fields. Otherwise it picks one of three reporting modes: silent, the fragment's
     * own callback that scrolls to errors (no error view), or a callback tied to the given view.
     */
    final boolean isValid(final View errorView, final boolean showErrors) {
        if (getActivity() == null || getView() == null || mFirstNameText == null) {
            return false;
        }

        if (!showErrors) {
            return FormValidator.validate(LoyaltyEditDetailsFragment.this, new SilentValidationCallback());
        } else if (errorView == null) {
            return FormValidator.validate(LoyaltyEditDetailsFragment.this, LoyaltyEditDetailsFragment.this);
        } else {
            return FormValidator.validate(LoyaltyEditDetailsFragment.this, new ValidationErrorCallback(errorView));
        }
    }

    /**
     * Bus event for the sign-up data request. Screen touches are blocked while it starts or runs.
     * On finish, fields are configured, spinners are filled and enabled, save is enabled and touch
     * is restored. Any failure restores touch and shows a dialog that cannot be cancelled.
     */
    @Subscribe
    public void onGetSignupDataNotification(final GetSignupDataNotification notification) {
        switch (notification.getState().state) {
            case Started:
            case Running:
                setWindowTouchEnabled(false);
                break;
            case Finished:
                configureFields();
                setupPreferences();
                setContinueButtonState();
                setWindowTouchEnabled(true);
                break;
            case FailedServerError:
            case FailedNetworkError:
            case FailedBadData:
                setWindowTouchEnabled(true);
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.err_loyalty_load_failed))
                        .setNeutralButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Leaves this screen when the member gives up after a load
                                // failure.
                                navigationController.popFragment();
                            }
                        })
                        .setPositiveButton(R.string.action_try_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Starts the request again, and its notifications come back to
                                // this handler.
                                mServiceTaskManager.getSignUpData();
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public Button getButton() {
        return mSaveButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mButtonProgress;
    }

    /**
     * Validates with errors shown and no error view, so the results reach validationComplete here,
     * which also scrolls the form.
     */
    public boolean validate() {
        return isValid(null, true);
    }

    /**
     * Overwrites the given member's text fields with the current input, including empty strings.
     * Username and email are copied only when their views exist. The birth date is not copied
     * here, because onDateSet writes it straight to the service's member.
     */
    public void loadMemberDetailsInto(final MemberProfile member) {
        member.FirstName = mFirstNameText.getText().toString();
        member.LastName = mLastNameText.getText().toString();
        if (mUsernameText != null) {
            member.UserName = mUsernameText.getText().toString();
        }
        if (mEmailText != null) {
            member.Email = mEmailText.getText().toString();
        }
        member.MobilePhone = mMobileNumberText.getText().toString();
        member.HomePhone = mHomeNumberText.getText().toString();
        member.Address1 = mAddressText.getText().toString();
        member.Suburb = mSuburbText.getText().toString();
        member.City = mCityText.getText().toString();
        member.ZipCode = mPostcodeText.getText().toString();

        member.Gender = GendersAdapter.getGenderValue(mGenderSpinner);
        PreferredCinemasAdapter.applySelectionToMember(mCinemaSpinner, member);
        FavouriteGenresAdapter.applySelectionToMember(mGenresSpinner, member);
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        MemberProfile member = mLoyaltyService.getLoyaltyMember();
        // The picker's 0-based month gets 1 added, and the date is stored as midnight UTC.
        member.DateOfBirth = new DateTime(year, month + 1, dayOfMonth, 0, 0, DateTimeZone.UTC);
        setBirthdayText(member);
    }

    @Override
    public boolean onBackPressed() {
        // Lets the controller finish before the default back handling runs.
        mLoyaltyUpdateDetailsController.finish();
        return super.onBackPressed();
    }

    @Override
    public void validationComplete(final boolean isSuccess, final List<FormValidator.ValidationFail> errors, final List<View> views) {
        mValidationErrorCallback.validationComplete(isSuccess, errors, views);

        View startView = null;
        View endView = null;

        for (FormValidator.ValidationFail err : errors) {
            if (startView == null || err.view.getTop() < startView.getTop()) {
                // first error or first on the screen
                startView = err.view;
            }

            if (endView == null || err.view.getBottom() > endView.getBottom()) {
                // first error or last on the screen
                endView = err.view;
            }
        }

        if (startView != null && endView != null) {
            // show all failing fields if they fit, otherwise scroll to the topmost one
            final int finalHeight = endView.getBottom() - startView.getTop();
            if (mScrollView.getHeight() < finalHeight) {
                mScrollView.smoothScrollTo(0, startView.getTop());
            } else {
                mScrollView.smoothScrollTo(0, endView.getBottom() - mScrollView.getHeight());
            }
        }
    }
}

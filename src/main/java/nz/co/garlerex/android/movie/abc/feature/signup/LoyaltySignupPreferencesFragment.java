/*
 * Collects the preferences step of loyalty signup (gender, birthday, preferred cinema, favourite
 * genres) and writes those choices into the member profile held by the signup controller. The view
 * is built in onCreateView, and then the base class's onViewCreated runs configureFields and
 * restoreViewValues so the widgets reflect earlier input. The birthday goes straight into the
 * shared profile from the date picker, while the spinner choices are copied over only in
 * loadMemberDetailsInto, which onBackPressed also calls. validate runs the annotation-driven form
 * check first and only then the terms-and-conditions tick, and a settings bus event can show or
 * hide that tick box later.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.util.Calendar;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.Condition;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.FavouriteGenresAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.GendersAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.adapters.PreferredCinemasAdapter;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.BirthdayRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.CinemaRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.GenderRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.GenresRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValidationErrorCallback;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValueSet;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.ui.activities.TermsAndConditionsActivity;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.views.AdvancedSpinner;
import nz.co.garlerex.android.movie.abc.ui.views.ClickableCheckBox;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.DateFormatter;
import unnamed.MemberProfile;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Manages the preferences step of the loyalty signup procedure: gender,
 * birthday, preferred cinema and favourite genres.
 */
public class LoyaltySignupPreferencesFragment extends LoyaltySignupStepFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Minimum age in years: the date picker's latest selectable date is today minus this many
     * years.
     */
    public static final int MIN_AGE = 14;
    public static String TAG = LoyaltySignupPreferencesFragment.class.getSimpleName();

    /**
     * Supplies the terms-and-conditions URL, and an empty URL hides the tick box entirely.
     */
    @Inject
    @SuppressWarnings("unused")
    LoyaltySettings mLoyaltySettings;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    @SuppressWarnings("unused")
    private PreferenceData mPreferenceData;

    /**
     * Each annotated field pairs a required-value rule with a condition class keyed to the field's
     * view id, and FormValidator reads these rules off this fragment in isValid.
     */
    @Condition(value = BirthdayRequiredCondition.class, viewId = R.id.signup_birthday_textbox)
    @NotEmpty(messageId = R.string.validation_birthday_required, order = 10)
    private EditText mBirthdayEdit;

    @Condition(value = GenderRequiredCondition.class, viewId = R.id.signup_gender_spinner)
    @ValueSet(messageId = R.string.validation_gender_required, order = 5)
    private AdvancedSpinner mGenderSpinner;

    @Condition(value = CinemaRequiredCondition.class, viewId = R.id.signup_preferred_cinema_spinner)
    @ValueSet(messageId = R.string.validation_prefercinema_required, order = 10)
    private AdvancedSpinner mCinemaSpinner;

    @Condition(value = GenresRequiredCondition.class, viewId = R.id.signup_favorite_genres_dropdown)
    @ValueSet(messageId = R.string.validation_favgenres_required, order = 20)
    private AdvancedSpinner mGenresSpinner;

    private ScrollView mScrollView;

    private Button mSignupButton;

    private ClickableCheckBox mTermsAndConditions;

    private ProgressBar mSignupProgress;

    public LoyaltySignupPreferencesFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every annotated and clickable widget must be found here before the listeners below and
        // before the base class's onViewCreated touches them.
        final View v = inflater.inflate(R.layout.fragment_loyalty_signup_preferences, container, false);
        mBirthdayEdit = (EditText) v.findViewById(R.id.signup_birthday_textbox);
        mGenderSpinner = (AdvancedSpinner) v.findViewById(R.id.signup_gender_spinner);
        mCinemaSpinner = (AdvancedSpinner) v.findViewById(R.id.signup_preferred_cinema_spinner);
        mGenresSpinner = (AdvancedSpinner) v.findViewById(R.id.signup_favorite_genres_dropdown);
        mScrollView = (ScrollView) v.findViewById(R.id.scroll_view);
        mTermsAndConditions = (ClickableCheckBox) v.findViewById(R.id.vista_terms_and_conditions);
        mSignupButton = (Button) v.findViewById(R.id.signup_create_button);
        mSignupProgress = (ProgressBar) v.findViewById(R.id.signup_progressbar);
        setupTermsAndConditions();

        // On birthday click, create a date picker dialog, making sure it fits the restrictions
        mBirthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A birthday already chosen takes priority as the picker's starting date, so
                // reopening the picker lands on the current value.
                final DateTime dob = mLoyaltySignupController.getMemberDetails().DateOfBirth;

                final Calendar maxDateCal = Calendar.getInstance();
                // Both the default starting date and the max-date limit are derived from this one
                // calendar, set to the moment of the click minus MIN_AGE years.
                maxDateCal.add(Calendar.YEAR, -MIN_AGE);

                DateTime upperBound = dob;
                if (upperBound == null) {
                    final int minYear = maxDateCal.get(Calendar.YEAR);
                    final int minMonth = maxDateCal.get(Calendar.MONTH);
                    final int minDay = maxDateCal.get(Calendar.DAY_OF_MONTH);
                    // Calendar months count from 0 and Joda months from 1, so January (Calendar
                    // MONTH 0) becomes Joda month 1 here.
                    upperBound = new DateTime(minYear, minMonth + 1, minDay, 0, 0);
                }

                // The -1 on the month converts back to the 0-based month that DatePickerDialog
                // expects.
                final DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                        LoyaltySignupPreferencesFragment.this,
                        upperBound.getYear(),
                        upperBound.getMonthOfYear() - 1,
                        upperBound.getDayOfMonth());
                datePicker.getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());
                datePicker.show();
            }
        });

        // On "create" button press, proceed to next screen
        mSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller decides whether to advance, and it calls back into validate and
                // loadMemberDetailsInto through the step interface.
                mLoyaltySignupController.nextStep(LoyaltySignupPreferencesFragment.this);
            }
        });

        setupPreferences();
        return v;
    }

    @Override
    public void configureFields() {
        // The configurator combines the member field settings with the loyalty settings and
        // applies them to each of the four preference widgets.
        final MemberFieldConfigurator requiredFieldsConfiguarator = getRequiredFieldsConfiguarator();
        requiredFieldsConfiguarator.configureGender(mGenderSpinner);
        requiredFieldsConfiguarator.configureBirthday(mBirthdayEdit);
        requiredFieldsConfiguarator.configurePreferredCinema(mCinemaSpinner);
        requiredFieldsConfiguarator.configureFavouriteGenres(mGenresSpinner);
    }

    private void scrollToBottom() {
        // Scrolls so the bottom edge of the terms container is in view, which brings the unchecked
        // box in front of the user after validation stops on it.
        mScrollView.smoothScrollTo(0, getView().findViewById(R.id.view_terms_and_conditions_container).getBottom());
    }

    private void setupTermsAndConditions() {
        // Visibility here also decides whether validate requires the box to be ticked, because
        // that check only applies while the box is VISIBLE.
        if (!StringUtils.isEmpty(mLoyaltySettings.getSignupTermsAndConditionsUrl())) {
            mTermsAndConditions.setVisibility(View.VISIBLE);
            mTermsAndConditions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read again on each click, so a change pushed through
                    // onSettingsUpdatedEvent takes effect without rebuilding the listener.
                    TermsAndConditionsActivity.open(getActivity(), mLoyaltySettings.getSignupTermsAndConditionsUrl());
                }
            });
        } else {
            mTermsAndConditions.setVisibility(View.GONE);
        }
    }

    /**
     * The signup button and the three list-backed spinners depend on preference data, while the
     * birthday field does not and is left untouched.
     */
    private void setDataDrivenControlsEnabled(final boolean enabled) {
        mSignupButton.setEnabled(enabled);
        mGenderSpinner.setEnabled(enabled);
        mGenderSpinner.setClickable(enabled);
        mCinemaSpinner.setEnabled(enabled);
        mCinemaSpinner.setClickable(enabled);
        mGenresSpinner.setEnabled(enabled);
        mGenresSpinner.setClickable(enabled);
    }

    /**
     * Sets up the preference items, binds them to their data source and adapter displays.
     */
    private void setupPreferences() {
        // Without preference data the spinners get no adapter and the signup button stays
        // disabled, so the step cannot be submitted.
        if (!mPreferenceData.hasData()) {
            setDataDrivenControlsEnabled(false);
        } else {
            setDataDrivenControlsEnabled(true);
            mGenderSpinner.setAdapter(GendersAdapter.newInstance(getActivity()));
            mCinemaSpinner.setAdapter(PreferredCinemasAdapter.newInstance(getActivity(), mPreferenceData.getLoyaltyCinemas()));
            mGenresSpinner.setAdapter(FavouriteGenresAdapter.newInstance(getActivity(), mPreferenceData.getLoyaltyGenres()));
        }
    }

    private void setBirthdayText(final MemberProfile member) {
        // A null birthday clears the field, which lets the NotEmpty rule on the birthday field
        // fail until a date is picked.
        if (member.DateOfBirth == null) {
            mBirthdayEdit.setText("");
        } else {
            mBirthdayEdit.setText(DateFormatter.formatLongDate(getActivity(), member.DateOfBirth));
        }
    }

    @Override
    protected void restoreViewValues() {
        // Fills the widgets from the controller's shared profile, which by then holds whatever
        // onDateSet and loadMemberDetailsInto stored earlier.
        final MemberProfile member = mLoyaltySignupController.getMemberDetails();
        setBirthdayText(member);

        GendersAdapter.setGenderValue(mGenderSpinner, member.Gender);
        PreferredCinemasAdapter.setSelectedValue(mCinemaSpinner, member);
        FavouriteGenresAdapter.setSelectedValues(mGenresSpinner, member);
    }

    /**
     * Validates the form fields.
     *
     * @param focusView view handed to the error callback, or null
     * @param showErrors true to report validation errors, false to validate silently
     */
    private boolean isValid(final View focusView, final boolean showErrors) {

        // Returns false without validating when the fragment is detached or has no view, because
        // the validator needs the live widgets.
        boolean isValid = false;
        if (getActivity() != null && getView() != null) {
            if (!showErrors) {
                // The silent callback validates without reporting, whereas ValidationErrorCallback
                // receives focusView and handles the reporting of failures.
                isValid = FormValidator.validate(this, new SilentValidationCallback());
            } else {
                isValid = FormValidator.validate(this, new ValidationErrorCallback(focusView));
            }
        }

        return isValid;
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSettingsUpdatedEvent(final SettingsUpdatedEvent event) {
        // A null key is treated like a change to the terms URL key, so visibility is re-evaluated
        // in either case.
        if (event.key == null || event.key.equals("vista_signUpTermsAndConditionsUrl")) {
            setupTermsAndConditions();
        }
    }

    @Override
    public Button getButton() {
        return mSignupButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mSignupProgress;
    }

    @Override
    public SignupStep getStep() {
        return SignupStep.PREFERENCES;
    }

    @Override
    public boolean validate() {
        // Errors are shown for form fields first, and the terms box is checked only after every
        // annotated field passes.
        if (isValid(null, true)) {
            if ((mTermsAndConditions.getVisibility() == View.VISIBLE) && !mTermsAndConditions.isChecked()) {
                // A visible but unticked terms box blocks the step: the alert is shown, the view
                // scrolls to the box, and the method falls through to return false.
                loginController.showCroutonAlert(R.string.validation_terms_and_conditions_required);
                scrollToBottom();
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void loadMemberDetailsInto(final MemberProfile member) {
        // The birthday is not copied here because onDateSet already writes it straight into the
        // profile.
        member.Gender = GendersAdapter.getGenderValue(mGenderSpinner);
        PreferredCinemasAdapter.applySelectionToMember(mCinemaSpinner, member);
        FavouriteGenresAdapter.applySelectionToMember(mGenresSpinner, member);
    }

    @Override
    public boolean onBackPressed() {
        final MemberProfile member = mLoyaltySignupController.getMemberDetails();
        // Saves the current spinner choices into the shared profile before leaving, so
        // restoreViewValues can show them again if the user comes back.
        loadMemberDetailsInto(member);
        return super.onBackPressed();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final MemberProfile member = mLoyaltySignupController.getMemberDetails();
        // The picker's 0-based month is shifted to Joda's 1-based month, and the date is stored as
        // midnight UTC.
        member.DateOfBirth = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, DateTimeZone.UTC);
        setBirthdayText(member);
    }
}

/*
 * Shows the first loyalty sign-up step, a form for name, username, email, password, card number
 * and club, and checks it with annotation-driven FormValidator rules on the fields. On creation it
 * requests sign-up data when club or preference data is missing. The resulting notifications lock
 * the window while loading, then reconfigure fields, fill the club spinner and enable the next
 * button once club data exists. The next button hands control to the sign-up controller, while
 * validate and loadMemberDetailsInto check the form and copy it into a MemberProfile. An order
 * timeout timer runs between onResume and onPause.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.FormValidator.ValidationFail;
import eu.inmite.android.lib.validations.form.annotations.Condition;
import eu.inmite.android.lib.validations.form.annotations.Joined;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.comparators.ErrorViewComparator;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ClubData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SignUpOption;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.EmailRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.FirstNameRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.LastNameRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.MatchingValuesValidator;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.PasswordMinLength;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.UserNameRequiredCondition;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValidationErrorCallback;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSignupDataNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.TermsAndConditionsActivity;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsErrorPresenterCallbacks;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;
import nz.co.garlerex.android.movie.abc.ui.views.ClickableCheckBox;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.Club;

public class LoyaltySignupBasicFragment extends LoyaltySignupStepFragment implements CustomerDetailsErrorPresenterCallbacks
{
	// ================================================================================================
	// Constants
	// ================================================================================================
	public static final String TAG = LoyaltySignupBasicFragment.class.getSimpleName();

	/**
	 * Sign-up option, password length cap, terms URL, default club ID and the email sign-in flag
	 * are all read from these settings.
	 */
	@Inject
	LoyaltySettings mLoyaltySettings;
	@Inject
	private PaymentSettings paymentSettings;
	@Inject
	private OrderState orderState;

	/**
	 * Timer created in each onResume and cancelled in the matching onPause, so it only runs while
	 * the fragment is resumed.
	 */
	private OrderTimeout orderTimeout;

	/**
	 * Order values set the sequence in which FormValidator checks the rules, from 10 for first
	 * name up to 60 for the password match; each required rule is gated by the condition class
	 * named for this view.
	 */
	@NotEmpty(messageId = R.string.validation_first_name_required, order = 10)
	@Condition(value = FirstNameRequiredCondition.class, viewId = R.id.member_details_basic_first_name)
	protected EditText mFirstNameText;

	@NotEmpty(messageId = R.string.validation_last_name_required, order = 20)
	@Condition(value = LastNameRequiredCondition.class, viewId = R.id.member_details_basic_last_name)
	protected EditText mLastNameText;

	@NotEmpty(messageId = R.string.validation_username_required, order = 30)
	@Condition(value = UserNameRequiredCondition.class, viewId = R.id.member_details_basic_username)
	protected EditText mUsernameText;

	//Adding android:inputType="email" to the XML element will kill autocompleting email
	@NotEmpty(messageId = R.string.validation_email_required, order = 40)
	@RegExp(value = "[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9][a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\-]{0,64}(\\.[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9][a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\-]{1,25})+", messageId = R.string.validation_email_invalid, order = 41)
	@Condition(value = EmailRequiredCondition.class, viewId = R.id.member_details_basic_email)
	protected AutoCompleteTextView mEmailText;

	/**
	 * The password must be non-empty; its length rule runs next at order 51, before the
	 * confirmation match at 60.
	 */
	@NotEmpty(messageId = R.string.validation_password_required, order = 50)
	@PasswordMinLength(value = 0, messageId = R.string.validation_password_length, order = 51)
	protected EditText mPasswordText;

	/**
	 * Joined hands the password and confirmation views to MatchingValuesValidator together,
	 * failing with the mismatch message when it rejects them.
	 */
	@Joined(value = { R.id.member_details_basic_password, R.id.member_details_basic_confirmation }, messageId = R.string.signup_error_password_mismatch, validator = MatchingValuesValidator.class, order = 60)
	protected EditText mConfirmPasswordText;

	/**
	 * Card number carries no validation annotations, so it is only filtered to letters and digits,
	 * never required.
	 */
	protected EditText mCardNumberText;

	/**
	 * Holds either a single loading placeholder string or the Club list, depending on whether club
	 * data has arrived.
	 */
	private Spinner mClubsSpinner;

	private Button mNextButton;
	private ProgressBar mButtonSpinner;
	private ClickableCheckBox mTermsAndConditions;
	/**
	 * Filled through setFailedValidations and read by focusFirstErrorField to decide where focus
	 * goes.
	 */
	private List<ValidationFail> mFailedValidations;

	/**
	 * Starts the sign-up data request and reports whether one is already running, so a request in
	 * progress is not started twice.
	 */
	@Inject
	IServiceTaskManager mServiceTaskManager;
	@Inject
	private ClubData mClubData;
	@Inject
	private PreferenceData mPreferenceData;

	//Changes scroll view text boxes
	private ScrollView mScrollView;

	// ================================================================================================
	// View override methods
	// ================================================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_member_details_basic, container, false);

		mScrollView = v.findViewById(R.id.scroll_view);

		// Tags number the seven text fields 0 to 6 in the order they are looked up here.
		mFirstNameText = v.findViewById(R.id.member_details_basic_first_name);
		mFirstNameText.setTag(0);
		mLastNameText = v.findViewById(R.id.member_details_basic_last_name);
		mLastNameText.setTag(1);
		mUsernameText = v.findViewById(R.id.member_details_basic_username);
		mUsernameText.setTag(2);
		mEmailText = v.findViewById(R.id.member_details_basic_email);
		mEmailText.setTag(3);
		mPasswordText = v.findViewById(R.id.member_details_basic_password);
		mPasswordText.setTag(4);
		mConfirmPasswordText = v.findViewById(R.id.member_details_basic_confirmation);
		mConfirmPasswordText.setTag(5);
		mCardNumberText = v.findViewById(R.id.member_details_basic_card_number);
		mCardNumberText.setTag(6);
		mClubsSpinner = v.findViewById(R.id.member_details_basic_clubs);

		mTermsAndConditions = v.findViewById(R.id.member_details_basic_terms_and_conditions);
		mNextButton = v.findViewById(R.id.button_next);
		mButtonSpinner = v.findViewById(R.id.button_progress_bar);

		setupTermsAndConditions();

		// Setup the next button if shown
		mNextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hands this fragment to the sign-up controller, which decides how to move to the
				// next step.
				mLoyaltySignupController.nextStep(LoyaltySignupBasicFragment.this);
			}
		});

		// The button label follows the sign-up option: create account for BASIC, continue for
		// FULL; any other option keeps the label from the layout.
		switch (mLoyaltySettings.getSignUpOption())
		{
		case BASIC:
			mNextButton.setText(R.string.loyalty_signup_create_account_text);
			break;
		case FULL:
			mNextButton.setText(R.string.signup_error_continue);
			break;
		default:
			break;
		}

		TextViewUtils.addEmailSuggestionsFromAccounts(getActivity(), mEmailText);

		// Each listed field revalidates silently after every edit; card number is left out because
		// it has no rules.
		setValidateOnTextEditChange(mFirstNameText, mLastNameText, mUsernameText, mEmailText, mPasswordText, mConfirmPasswordText);

		//Set typeface for the password fields so they don't fall back to a monospaced font.
		mPasswordText.setTypeface(Typeface.DEFAULT);
		mConfirmPasswordText.setTypeface(Typeface.DEFAULT);

		//Reject entered card number text that contains non-alphanumeric characters
		InputFilter filter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				// Rejects the whole inserted chunk if any one character is not a letter or digit:
				// pasting "AB-12" inserts nothing, while typing "A" passes. Returning null keeps
				// the source as typed.
				for (int i = start; i < end; i++)
				{
					if (!Character.isLetterOrDigit(source.charAt(i)))
					{
						return "";
					}
				}
				return null;
			}
		};

		// setFilters replaces any filters the layout had put on this field.
		mCardNumberText.setFilters(new InputFilter[] { filter });

		//On next/done in the last field, hide the keyboard and scroll to the bottom.
		mCardNumberText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Next and done are consumed by returning true so the IME does not also move
				// focus; other actions return false and keep default handling.
				switch (actionId)
				{
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_DONE:
					hideKeyboard(v);
					v.clearFocus();

					scrollToBottom();

					return true;
				}
				return false;
			}
		});

		//Limit the length of the password to the configured settings
		if (mLoyaltySettings.getPasswordMaxLength() > 0)
		{
			// A limit of 0 or less means no cap. With a limit of 20, typing a 21st character is
			// dropped. Both fields share the same array and lose any filters they had before.
			InputFilter[] maxLengthFilter = new InputFilter[] { new InputFilter.LengthFilter(mLoyaltySettings.getPasswordMaxLength()) };
			mPasswordText.setFilters(maxLengthFilter);
			mConfirmPasswordText.setFilters(maxLengthFilter);
		}

		// Until club data exists the next button stays disabled; the Finished notification re-runs
		// this once data has loaded.
		setContinueButtonState();

		// Builds the spinner now from whatever club data is cached; it is rebuilt when loading
		// finishes.
		setupClubs();

		return v;
	}

	protected void setValidateOnTextEditChange(final EditText... textViews)
	{
		for (final EditText textView : textViews)
		{
			textView.addTextChangedListener(new SimpleTextWatcher()
			{
				@Override
				public void afterTextChanged(Editable s)
				{
					// Runs with displayError false, so no error text is pushed onto a field while
					// the user is still typing.
					isValid(textView, false);
				}
			});
		}
	}

	/**
	 * Passes each text box to be configured based on what loyalty requires
	 */
	@Override
	public void configureFields()
	{
		// Card number and the club spinner are not passed to the configurator.
		MemberFieldConfigurator configurator = getRequiredFieldsConfiguarator();

		configurator.configureFirstName(mFirstNameText);
		configurator.configureLastName(mLastNameText);
		configurator.configureUserName(mUsernameText);
		configurator.configureEmail(mEmailText);
		configurator.configurePassword(mPasswordText);
		configurator.configureConfirmPassword(mConfirmPasswordText);

	}

	/**
	 * Will trigger signup data requests onCreate
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//Check we have the data
		final boolean needToGetData = !mClubData.hasData() || !mPreferenceData.hasData();
		// A request is needed if either club or preference data is missing; its results arrive
		// through onGetSignupDataNotification.
		if (needToGetData)
		{
			// Skips starting a new request while a GetSignupDataNotification task is already
			// running.
			final boolean taskIsRunning = mServiceTaskManager.taskIsRunning(GetSignupDataNotification.class);
			if (!taskIsRunning)
			{
				mServiceTaskManager.getSignUpData();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A new timer is created on every resume, so onPause must cancel this exact instance.
		orderTimeout = OrderTimeout.startTimer(getFragmentManager(), orderState, paymentSettings, null, getContext(), false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		OrderTimeout.cancelTimer(orderTimeout);
	}

	//FRAGMENT RESTORATION
    //=====================

	@Override
	protected void restoreViewValues()
	{

	}

	@Override
	public void setFailedValidations(List<ValidationFail> failedValidations)
	{
		// Stores the list as given; focusFirstErrorField reads it later.
		mFailedValidations = failedValidations;
	}

	/**
	 * Used to scroll the view to the bottom of the screen. Allows us to keep all text boxes within focus
	 */
	final void scrollToBottom()
	{
		// Scrolls until the bottom edge of the sign-up container is in view; needs the fragment
		// view to exist.
		mScrollView.smoothScrollTo(0, this.getView().findViewById(R.id.loyalty_sign_up_container).getBottom());
	}

	// ================================================================================================
	// Private methods
	// ================================================================================================

	private void setupTermsAndConditions()
	{
		// The checkbox shows only when a terms URL is set and the option is BASIC; FULL, or an
		// empty URL, hides it, and validate then skips the terms check.
		if (!StringUtils.isEmpty(mLoyaltySettings.getSignupTermsAndConditionsUrl()) && mLoyaltySettings.getSignUpOption() == SignUpOption.BASIC)
		{
			mTermsAndConditions.setVisibility(View.VISIBLE);

			mTermsAndConditions.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Re-reads the URL on each tap, so a later settings update is picked up.
					TermsAndConditionsActivity.open(getActivity(), mLoyaltySettings.getSignupTermsAndConditionsUrl());
				}
			});
		}
		else
		{
			mTermsAndConditions.setVisibility(View.GONE);
		}
	}

	/**
	 * Used to enable and disable the continue button
	 */
	private void setContinueButtonState()
	{
		//Disable continue if we dont have club data
		mNextButton.setEnabled(mClubData.hasData());
	}

	/**
	 * Enables / disables controls that require club data to progress.
	 *
	 * @param enable - whether the controls should be enabled or disabled
	 */
	private void setDataDrivenControlsEnabled(boolean enable)
	{
		mClubsSpinner.setEnabled(enable);
		mClubsSpinner.setEnabled(enable);
	}

	private void setupClubs()
	{
		// Three cases: data not loaded yet, loaded but empty, loaded with clubs.
		if (!mClubData.hasData())
		{
			//No club data yet, show a placeholder and disable the club controls
			setDataDrivenControlsEnabled(false);

			// A one-item String adapter shows a loading label while the spinner is disabled.
			String[] loadingClub = new String[] { getString(R.string.loyalty_signup_loading_club) };
			ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, loadingClub);
			mClubsSpinner.setAdapter(adapter);
		}
		else if (mClubData.getData().isEmpty())
		{
			//No clubs - exit signup as we cant continue
			loginController.showCroutonAlert("Clubs not configured at cinema. Can't sign up");
			// With no clubs sign-up cannot continue, so the spinner is cleared and this fragment
			// is popped.
			mClubsSpinner.setAdapter(null);
			loginController.popFragment();
		}
		else
		{
			//Enable controls and fill dropdown
			setDataDrivenControlsEnabled(true);

			ArrayAdapter<Club> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mClubData.getData());
			// The closed spinner uses the simple item layout, while the open list shows
			// single-choice rows.
			adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			mClubsSpinner.setAdapter(adapter);

			//Selects the Default club on the list
			String defaultClubID = mLoyaltySettings.getDefaultClubId();
			Club defaultClub = mClubData.getClubById(defaultClubID);
			if (defaultClub != null)
			{
				// indexOf finds the default club's position in the same list that backs the
				// adapter; if no club matches the default ID, the spinner keeps its initial
				// selection.
				int index = mClubData.getData().indexOf(defaultClub);
				mClubsSpinner.setSelection(index);
			}
		}
	}

	final boolean isValid(final View viewToUpdate, boolean displayError)
	{
		// An early call counts as invalid rather than passing, so validate cannot succeed before
		// the form exists.
		if (getActivity() == null || this.getView() == null || mFirstNameText == null)
		{
			// May be called before the views have been created.
			return false;
		}

		boolean isValid;
		if (!displayError)
		{
			// Silent mode checks the rules without showing any messages.
			isValid = FormValidator.validate(this, new SilentValidationCallback());
		}
		else
		{
			// Error mode gives the target view and this fragment to ValidationErrorCallback;
			// validate passes null as the view.
			isValid = FormValidator.validate(this, new ValidationErrorCallback(viewToUpdate, this));
		}

		return isValid;
	}

	/**
	 * Finds and sets the focus for the first box containing an error
	 */
	public void focusFirstErrorField()
	{
		// Nothing happens when the last validation stored no failures.
		if (!mFailedValidations.isEmpty())
		{
			List<View> errorViews = new ArrayList<>();

			for (ValidationFail validationFail : mFailedValidations)
			{
				// Only TextView failures can take focus and a cursor, so other views are dropped.
				if (validationFail.view instanceof TextView)
				{
					errorViews.add(validationFail.view);
				}
			}

			//If there was more than one error, sort the views based on their position on the fragment
			if (errorViews.size() > 1)
			{
				// ErrorViewComparator orders the views by their position on the form so index 0 is
				// the earliest; a single view needs no sort.
				Collections.sort(errorViews, new ErrorViewComparator());
			}

			View errorView = errorViews.get(0);

			errorView.requestFocus();

			//Move the cursor to the end of the text in the error box
			if (errorView instanceof EditText)
			{
				((EditText) errorView).setSelection(((EditText) errorView).getText().length());
			}
		}
	}

	// ================================================================================================
	// PublicEvents
	// ================================================================================================

	@SuppressWarnings("unused")
	@Subscribe
	public void onSettingsUpdatedEvent(SettingsUpdatedEvent event)
	{
		// A null key is treated as a change to all settings; otherwise only the terms URL key
		// matters, since it decides the checkbox visibility.
		if (event.key == null || event.key.equals("vista_signUpTermsAndConditionsUrl"))
		{
			setupTermsAndConditions();
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onGetSignupDataNotification(GetSignupDataNotification notification)
	{
		//Lock the screen down while getting signup data except for on the last notification.
		switch (notification.getState().state)
		{
		// Started and Running block touches on the whole window while data loads.
		case Started:
		case Running:
			setWindowTouchEnabled(false);
			break;
		case Finished:
			// Finished applies the new data in order: field configuration, club list, next button
			// state, then touches are unlocked.
			configureFields();

			setupClubs();
			setContinueButtonState();
			setWindowTouchEnabled(true);
			break;
		case FailedServerError:
		case FailedNetworkError:
		case FailedBadData:
			// Touches are restored before the dialog opens so its buttons can be pressed.
			setWindowTouchEnabled(true);
			// Not cancelable, so the user must choose cancel or retry.
			new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.alert_message_generic_error)).setNeutralButton(R.string.button_cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Cancel leaves sign-up entirely by popping this fragment and finishing the
					// controller.
					loginController.popFragment();
					mLoyaltySignupController.finish();
				}
			}).setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Retry starts a new request; its notifications lock and unlock the window
					// again.
					mServiceTaskManager.getSignUpData();
				}
			}).setCancelable(false).show();
			break;
		default:
			break;
		}
	}

	// ================================================================================================
	// Concrete methods
	// ================================================================================================

	@Override
	public Button getButton()
	{
		return mNextButton;
	}

	@Override
	public ProgressBar getProgressBar()
	{
		return mButtonSpinner;
	}

	@Override
	public SignupStep getStep()
	{
		// Identifies this fragment as the BASIC step of sign-up.
		return SignupStep.BASIC;
	}

	@Override
	public boolean validate()
	{
		// Form rules are checked first with errors shown; the terms checkbox counts only when
		// visible. Example: BASIC with a terms URL and the box unchecked gives an alert, scrolls
		// to the bottom and returns false.
		if (isValid(null, true))
		{
			if (mTermsAndConditions.getVisibility() == View.VISIBLE)
			{
				if (!mTermsAndConditions.isChecked())
				{
					loginController.showCroutonAlert(R.string.signup_error_terms_and_conditions);
					scrollToBottom();
					return false;
				}

				return true;
			}

			return true;
		}
		else
		{
			// On failure focus moves to the earliest failing field.
			focusFirstErrorField();
			return false;
		}
	}

	@Override
	public void loadMemberDetailsInto(MemberProfile details)
	{
		details.FirstName = mFirstNameText.getText().toString();
		details.LastName = mLastNameText.getText().toString();
		details.Email = mEmailText.getText().toString();

		// When sign-in uses email, UserName copies Email and the username field is ignored.
		if (mLoyaltySettings.getSignInUsingEmail())
		{
			details.UserName = details.Email;
		}
		else
		{
			details.UserName = mUsernameText.getText().toString();
		}
		details.Password = mPasswordText.getText().toString();
		// The card number is passed as typed, including when it is empty.
		details.CardNumber = mCardNumberText.getText().toString();

		//If possible, use the selected clubID from the form.
		final Club selectedClub = (Club) mClubsSpinner.getSelectedItem();
		if (selectedClub != null)
		{
			// Club ID comes from the spinner selection, with the default club ID from settings as
			// the fallback when nothing is selected.
			details.ClubID = selectedClub.ID;
		}
		else
		{
			//If the selected club is null for some reason, try to use the default club.
			details.ClubID = mLoyaltySettings.getDefaultClubId();
		}
	}

	// Set Username Error
	public void setUsernameError(final int errorText)
	{
		// Null checks let these setters run before the view is created without failing; errorText
		// is a string resource ID.
		if (mUsernameText != null)
		{
			mUsernameText.setError(getString(errorText));
		}
	}

	public void setEmailError(final int errorText)
	{
		if (mEmailText != null)
		{
			mEmailText.setError(getString(errorText));
		}
	}

	public void setCardNumberError(final int errorText)
	{
		if (mCardNumberText != null)
		{
			mCardNumberText.setError(getString(errorText));
		}
	}
}

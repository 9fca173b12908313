/*
 * Drives a feedback form through data binding: the constructor prefills the email and message
 * fields and attaches their validators, and submitAction moves a FeedbackState value from INVALID
 * or VALID through SUBMITTING to SUBMIT_SUCCEEDED or SUBMIT_FAILED. Validation starts lazily: the
 * first submit tap turns on validate-on-change and registers a listener, so later edits keep
 * submitEnabled and state in step with the error fields. The send goes through FeedbackService's
 * promise, whose callbacks update the bound observables, record analytics, and pass navigation or
 * failure text to FeedbackNavigator and FeedbackViewModelEvents.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Build;
import android.view.View;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import java.util.regex.Pattern;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.FeedbackAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.validation.RegexStringValidator;
import nz.co.garlerex.android.movie.abc.feature.validation.RequiredStringValidator;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;

import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.Observable.OnPropertyChangedCallback;

public class FeedbackViewModel extends BaseObservable {
    public final ValidatedObservableField<String> email = new ValidatedObservableField<>();
    public final ValidatedObservableField<String> message = new ValidatedObservableField<>();
    public final ObservableField<String> buttonMessage = new ObservableField<>();
    public final ObservableField<String> emailError = new ObservableField<>();
    public final ObservableField<String> messageError = new ObservableField<>();
    public final ObservableField<String> deviceModel = new ObservableField<>();
    public final ObservableField<String> androidVersion = new ObservableField<>();
    /**
     * Starts true even though state begins as INVALID; it turns false only once
     * checkValidationErrors has run and found an error.
     */
    public final ObservableBoolean submitEnabled = new ObservableBoolean(true);
    public final ObservableBoolean submitInProgress = new ObservableBoolean(false);
    public final ObservableInt mainMenuVisibility = new ObservableInt(View.VISIBLE);
    /**
     * Set in the constructor, so it is never null when submitAction switches on it; switching on a
     * null enum would throw.
     */
    public final ObservableField<FeedbackState> state = new ObservableField<>();
    private final FeedbackService feedbackService;
    final FeedbackAnalyticsHelper feedbackAnalyticsHelper;
    final FeedbackNavigator feedbackNavigator;
    final StringResources stringResources;
    final FeedbackViewModelEvents feedbackViewModelEvents;

    public FeedbackViewModel(LoyaltyService loyaltyService,
                             FeedbackService feedbackService,
                             IAnalyticsService analyticsService,
                             FeedbackViewModelEvents feedbackViewModelEvents,
                             StringResources stringResources,
                             FeedbackNavigator feedbackNavigator) {
        this.feedbackService = feedbackService;
        this.feedbackAnalyticsHelper = new FeedbackAnalyticsHelper(analyticsService);
        this.feedbackViewModelEvents = feedbackViewModelEvents;
        this.feedbackNavigator = feedbackNavigator;
        this.stringResources = stringResources;

        // Only a logged-in loyalty member gets the email prefilled; otherwise the field starts
        // unset.
        if (loyaltyService.isMemberLoggedIn()) email.set(loyaltyService.getLoyaltyMember().Email);
        email.errorDisplay = emailError;
        // Validators are added in order, with the required check ahead of the format check.
        email.validators.add(new RequiredStringValidator(stringResources.getString(R.string.feedback_email_required)));
        Pattern pattern = Pattern.compile("[a-zA-Zа-яА-ЯёЁ0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{0,64}(\\.[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{1,25})+");
        email.validators.add(new RegexStringValidator(stringResources.getString(R.string.feedback_email_invalid), pattern));

        message.errorDisplay = messageError;
        message.validators.add(new RequiredStringValidator(stringResources.getString(R.string.feedback_msg_required)));

        // Starting at INVALID means the first submit goes through validate() rather than straight
        // to sending.
        state.set(FeedbackState.INVALID);
        buttonMessage.set(stringResources.getString(R.string.feedback_submit));
        deviceModel.set(Build.BRAND + " " + Build.MODEL);
        // Uses the name of the public VERSION_CODES field at index SDK_INT, followed by the
        // release string.
        androidVersion.set(Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName() + " " + Build.VERSION.RELEASE);
    }

    /**
     * One shared listener goes on both fields, so any property change on email or message re-runs
     * checkValidationErrors and updates state and submitEnabled. validate() calls this only when
     * validate-on-change is first switched on, so the listener is attached once.
     */
    private void setupSubmitStateBasedOnValidation() {
        OnPropertyChangedCallback enableSubmitListener = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                checkValidationErrors();
            }
        };

        email.addOnPropertyChangedCallback(enableSubmitListener);
        message.addOnPropertyChangedCallback(enableSubmitListener);
    }

    /**
     * The first call switches both fields to validate-on-change and attaches the listeners,
     * without calling validate() on either field; later calls run each field's validators
     * directly. Either way the result comes from checkValidationErrors, which reads the error
     * display fields.
     */
    private boolean validate() {
        if (!email.getValidateOnChange()) {
            email.setValidateOnChange(true);
            message.setValidateOnChange(true);
            setupSubmitStateBasedOnValidation();
        } else {
            email.validate();
            message.validate();
        }
        return checkValidationErrors();
    }

    /**
     * Sets state and submitEnabled from the current error fields and returns true only when both
     * are clear. Setting VALID here means a later submitAction sends without validating again.
     */
    final boolean checkValidationErrors() {
        boolean result = false;
        if (hasValidationErrors()) {
            state.set(FeedbackState.INVALID);
            submitEnabled.set(false);
        } else {
            state.set(FeedbackState.VALID);
            submitEnabled.set(true);
            result = true;
        }
        return result;
    }

    /**
     * A non-null value in either bound error field counts as a failure, even if it is empty text.
     */
    private boolean hasValidationErrors() {
        return emailError.get() != null || messageError.get() != null;
    }

    public void submitAction() {
        // Clears the ask-for-feedback flag on every tap, whatever the state, including taps that
        // are ignored while a send is in progress.
        feedbackService.setShouldAskForFeedback(false);

        // INVALID and SUBMIT_FAILED re-validate and stop if errors remain; VALID sends as it is;
        // SUBMITTING ignores repeated taps; SUBMIT_SUCCEEDED turns the tap into a dismiss.
        switch (state.get()) {
            case SUBMIT_FAILED:
            case INVALID:
                if (!validate()) return;
                break;
            case VALID:
                break;
            case SUBMITTING:
                return;
            case SUBMIT_SUCCEEDED:
                feedbackNavigator.dismissFeedbackForm();
                return;
        }

        // Set before the request, so a second tap during sending hits the SUBMITTING case and
        // returns.
        state.set(FeedbackState.SUBMITTING);
        submitInProgress.set(true);

        Feedback feedback = new Feedback();
        feedback.emailAddress = email.get();
        feedback.message = message.get();

        feedbackService.sendFeedback(feedback)
                .always(new AlwaysCallback<Void, String>() {
                    @Override
                    public void onAlways(Promise.State state, Void resolved, String errorMessage) {
                        submitInProgress.set(false);
                    }
                })
                .done(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        // The next tap reaches SUBMIT_SUCCEEDED and dismisses the form, which
                        // matches the button text switched to the done label below.
                        state.set(FeedbackState.SUBMIT_SUCCEEDED);
                        mainMenuVisibility.set(View.GONE);
                        buttonMessage.set(stringResources.getString(R.string.action_done));
                        feedbackAnalyticsHelper.trackSubmittedFeedbackForm();
                        feedbackNavigator.showSuccessfulScreen();
                    }
                })
                .fail(new FailCallback<String>() {
                    @Override
                    public void onFail(String message) {
                        // SUBMIT_FAILED lets the next tap validate and send again; message here is
                        // the failure text from the promise, shadowing the message field.
                        state.set(FeedbackState.SUBMIT_FAILED);
                        feedbackViewModelEvents.onSubmitFailed(message);
                    }
                });

    }

    /**
     * INVALID and VALID follow validation, and the other three follow the send request;
     * submitAction's switch handles all five.
     */
    public enum FeedbackState {
        INVALID,
        VALID,
        SUBMITTING,
        SUBMIT_FAILED,
        SUBMIT_SUCCEEDED
    }

}

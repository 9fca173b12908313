/*
 * Runs a multi-step feedback dialog as a small state machine. The current question decides what
 * each button press does, and each step rewrites the message and button labels through observable
 * fields. A yes to "enjoying the app" leads to an app store review offer, and a no leads to an
 * offer to give feedback. Declining either offer may show a reminder step, if FeedbackService asks
 * for one, before the prompt closes. The FeedbackPrompt view, FeedbackNavigator and
 * FeedbackEventManager carry out the visible effects, and the analytics helper records each
 * choice.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import nz.co.garlerex.android.movie.abc.analytics.FeedbackAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.eventbus.events.FeedbackDismissedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

public class FeedbackPromptViewModel extends BaseObservable
{
    public enum FeedbackPromptQuestion
    {
        ENJOYING_APP,
        APP_STORE_REVIEW,
        GIVE_FEEDBACK,
        REMINDER
    }

    /**
     * These fields are observed through data binding, so each set() call here is how a step change
     * reaches the dialog text.
     */
    public final ObservableField<String> promptMessage = new ObservableField<String>();
    public final ObservableField<String> negativeButtonLabel = new ObservableField<String>();
    public final ObservableField<String> positiveButtonLabel = new ObservableField<String>();

    /**
     * Every button press switches on this value. It starts at ENJOYING_APP to match the text the
     * constructor sets.
     */
    private FeedbackPromptQuestion feedbackPromptQuestion = FeedbackPromptQuestion.ENJOYING_APP;

    private final FeedbackAnalyticsHelper analyticsHelper;
    private final FeedbackNavigator feedbackNavigator;
    private final FeedbackEventManager feedbackEventManager;
    private final StringResources stringResources;
    private final FeedbackService feedbackService;
    private final FeedbackPrompt feedbackPrompt;

    public FeedbackPromptViewModel(final StringResources stringResources,
                                   final FeedbackService feedbackService,
                                   final IAnalyticsService analyticsService,
                                   final FeedbackPrompt feedbackPrompt,
                                   final FeedbackNavigator feedbackNavigator,
                                   final FeedbackEventManager feedbackEventManager,
                                   boolean isOrderCompletionPrompt)
    {
        this.stringResources = stringResources;
        this.feedbackService = feedbackService;
        this.feedbackPrompt = feedbackPrompt;
        this.feedbackNavigator = feedbackNavigator;
        this.feedbackEventManager = feedbackEventManager;

        this.analyticsHelper = new FeedbackAnalyticsHelper(analyticsService);
        // The flag is handed to the helper before trackPrompt, so it is already set when the first
        // event is tracked.
        this.analyticsHelper.setOrderCompletionPrompt(isOrderCompletionPrompt);

        promptMessage.set(stringResources.getString(2131689762));
        negativeButtonLabel.set(stringResources.getString(2131690098));
        positiveButtonLabel.set(stringResources.getString(2131690603));
        analyticsHelper.trackPrompt();
    }

    /**
     * Both decline paths use this step. It keeps only the positive button, and the REMINDER case
     * of positiveAction uses that button to close the dialog.
     */
    private void showReminder()
    {
        feedbackPromptQuestion = FeedbackPromptQuestion.REMINDER;

        promptMessage.set(stringResources.getString(2131689764));
        feedbackPrompt.showNextText();
        feedbackPrompt.hideNegativeButton();
        positiveButtonLabel.set(stringResources.getString(2131690101));
    }

    private void dismiss(final boolean didInteract)
    {
        // When there is a manager, a close the user chose is sent as a dismissal event. With no
        // manager, or when leaving for another screen (didInteract false), the prompt just closes
        // itself.
        if (feedbackEventManager != null && didInteract)
        {
            feedbackEventManager.dismissWithEvent(new FeedbackDismissedEvent());
        }
        else
        {
            feedbackPrompt.dismiss();
        }
    }

    public void negativeAction()
    {
        switch (feedbackPromptQuestion)
        {
            case ENJOYING_APP:
                analyticsHelper.trackIsNotEnjoyingApp();
                feedbackPromptQuestion = FeedbackPromptQuestion.GIVE_FEEDBACK;
                promptMessage.set(stringResources.getString(2131689766));
                positiveButtonLabel.set(stringResources.getString(2131690102));
                negativeButtonLabel.set(stringResources.getString(2131690097));
                feedbackPrompt.showNextText();
                break;

            case GIVE_FEEDBACK:
                // The service decides whether a reminder shows. In both outcomes the ask flag is
                // cleared afterwards.
                if (feedbackService.shouldShowReminder())
                {
                    showReminder();
                }
                else
                {
                    analyticsHelper.trackDeclineEmailFeedback();
                    dismiss(true);
                }
                feedbackService.setShouldAskForFeedback(false);
                break;

            case APP_STORE_REVIEW:
                // Unlike the feedback branch, this decline is tracked even when a reminder
                // follows.
                analyticsHelper.trackDeclineAppStoreFeedback();
                if (feedbackService.shouldShowReminder())
                {
                    showReminder();
                }
                else
                {
                    dismiss(true);
                }
                feedbackService.setShouldAskForFeedback(false);
                break;

            // REMINDER lands here, because showReminder hid the negative button and so a press
            // does nothing.
            default:
                break;
        }
    }

    public void positiveAction()
    {
        switch (feedbackPromptQuestion)
        {
            case ENJOYING_APP:
                analyticsHelper.trackIsEnjoyingApp();
                feedbackPromptQuestion = FeedbackPromptQuestion.APP_STORE_REVIEW;
                promptMessage.set(stringResources.getString(2131689761));
                negativeButtonLabel.set(stringResources.getString(2131690097));
                positiveButtonLabel.set(stringResources.getString(2131690102));
                feedbackPrompt.showNextText();
                break;

            case GIVE_FEEDBACK:
                analyticsHelper.trackShowFeedbackEmailForm();
                // The prompt closes without a dismissal event before navigation starts. Unlike the
                // app store path, the ask flag stays set.
                dismiss(false);
                feedbackNavigator.giveFeedback();
                break;

            case APP_STORE_REVIEW:
                analyticsHelper.trackRedirectToAppStore();
                dismiss(false);
                feedbackNavigator.openAppStore();
                feedbackService.setShouldAskForFeedback(false);
                break;

            case REMINDER:
                // Turning the reminder off lets later declines go straight to dismissal.
                feedbackService.setShouldShowReminder(false);
                dismiss(true);
                break;

            default:
                break;
        }
    }
}

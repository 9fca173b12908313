package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackActivity;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackService;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardPaymentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a third purchase the booking page asks for feedback; the user declines to enjoy, asks to give
 * feedback, and the form sends the email and message to the server and shows its "sent" state; or declines
 * to give feedback, and the prompt ends on its reminder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {
    private RunningApp app;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void feedbackFormSendsTheMessage() throws Exception {
        Activity main = app.launch().get();
        Dialog prompt = promptAfterThirdPurchase(main);
        prompt.findViewById(R.id.negative_button).performClick();
        prompt.findViewById(R.id.positive_button).performClick();

        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
        EditText message = feedback.findViewById(R.id.edit_text_message);
        // the email field is the form's first field, above the message
        View messageField = message;
        while (!(messageField instanceof TextInputLayout)) {
            messageField = (View) messageField.getParent();
        }
        EditText email = ((TextInputLayout) ((ViewGroup) messageField.getParent()).getChildAt(0)).getEditText();
        email.setText("jo@example.com");
        message.setText("The seat map was easy to use.");
        feedback.findViewById(R.id.button_submit).performClick();
        assertTrue("the server received the feedback", RunningApp.waitFor(() -> !app.server.feedback.isEmpty()));
        assertEquals("The seat map was easy to use.", app.server.feedback.get(0).get("message").getAsString());
        assertEquals("jo@example.com", app.server.feedback.get(0).get("replyToAddress").getAsString());
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(feedback.getWindow().getDecorView())
                .contains(feedback.getString(R.string.feedback_sent))));
    }

    @Test
    public void declinedFeedbackEndsOnTheReminder() throws Exception {
        Activity main = app.launch().get();
        Dialog prompt = promptAfterThirdPurchase(main);
        // "Not really", then "No thanks": the reminder tells where feedback can be left, with one button
        prompt.findViewById(R.id.negative_button).performClick();
        prompt.findViewById(R.id.negative_button).performClick();
        List<String> reminder = Arrays.asList(main.getString(R.string.feedback_reminder), "OK");
        assertTrue(RunningApp.waitFor(() -> reminder.equals(RunningApp.visibleTexts(prompt.getWindow().getDecorView()))));
        // OK closes it, and the reminder is not shown again
        prompt.findViewById(R.id.positive_button).performClick();
        assertTrue(RunningApp.waitFor(() -> !prompt.isShowing()));
        assertFalse(Injection.getInjector().getInstance(FeedbackService.class).shouldShowReminder());
    }

    /** The booking page after the third purchase, which asks for feedback: the prompt. */
    private Dialog promptAfterThirdPurchase(Activity main) throws Exception {
        Intent flow = shadowOf(main).getNextStartedActivity();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).contains("The Long Voyage")));
        // the flow's order is paid for the third time: the app asks for feedback every third purchase
        PaidOrders.pay("WB1001", "WB1002", "WB1003");
        // the payment page closes the flow on the booking, with the payment message
        Activity flowActivity = Robolectric.buildActivity(PurchaseFlowActivity.class, flow).get();
        WizardPaymentFragment.openBookingDetailsPage(flowActivity, "WB1003");
        shadowOf(main).receiveResult(flow, shadowOf(flowActivity).getResultCode(), shadowOf(flowActivity).getResultIntent());
        assertTrue("the booking page asks for feedback", RunningApp.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }
}

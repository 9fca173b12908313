package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackActivity;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackNavigatorImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: the feedback form sends the user's email and message to the server and shows its "sent" state. */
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
        new FeedbackNavigatorImpl(main).giveFeedback();
        Intent form = shadowOf(main).getNextStartedActivity();
        while (form != null && !FeedbackActivity.class.getName().equals(form.getComponent().getClassName())) {
            form = shadowOf(main).getNextStartedActivity();
        }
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
}

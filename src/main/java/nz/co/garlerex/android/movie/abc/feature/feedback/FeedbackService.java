/*
 * Defines the feedback contract: promise-based availability checks and submissions that fail with
 * String messages, plus ask and reminder flags and the diagnostic properties sent with feedback.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import java.util.Map;

import org.jdeferred.Promise;

public interface FeedbackService
{
    Promise<Void, String, String> getFeedbackAvailability();

    Promise<Void, String, String> sendFeedback(Feedback feedback);

    boolean shouldAskForFeedback();

    void setShouldAskForFeedback(boolean show);

    boolean shouldShowReminder();

    void setShouldShowReminder(boolean show);

    boolean isFeedbackServiceAvailable();

    Map<String, String> getPropertiesMap();
}

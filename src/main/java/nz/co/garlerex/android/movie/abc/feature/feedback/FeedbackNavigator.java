/*
 * FeedbackNavigatorImpl carries out these four moves against a single activity.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

/**
 * Where the feedback prompt and form lead.
 */
public interface FeedbackNavigator {

    void giveFeedback();

    void openAppStore();

    void dismissFeedbackForm();

    void showSuccessfulScreen();
}

/*
 * The prompt's view model calls these to show the next question, hide the second button and close
 * the prompt.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

/**
 * The host of the feedback prompt, as the prompt's view model drives it.
 */
public interface FeedbackPrompt {

    void showNextText();

    void hideNegativeButton();

    void dismiss();
}

/*
 * Callback the view model uses to report a failed feedback send with its error text.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

public interface FeedbackViewModelEvents {
    void onSubmitFailed(String failMessage);
}

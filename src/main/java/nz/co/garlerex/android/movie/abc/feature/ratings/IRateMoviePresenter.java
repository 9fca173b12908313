/*
 * Presenter side of the rating form: setView binds a view and the booking or film id, onResume and
 * onPause bracket event delivery, and the remaining methods relay score, comment, button, dialog
 * and back-press input from the view.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

public interface IRateMoviePresenter {

    void setView(IUserRatingView view, String bookingId, String filmId, boolean isRestoringState);

    void reset();

    void onResume();

    void onPause();

    void onMovieScoreChanged(Integer newMovieScore);

    void onExperienceScoreChanged(Integer newExperienceScore);

    void onFoodScoreChanged(Integer newFoodScore);

    void onMovieCommentChanged(String newMovieComment);

    void onExperienceCommentChanged(String newExperienceComment);

    void onFoodCommentChanged(String newFoodComment);

    void onDonePressed();

    void onDialogSaveClicked();

    void onDialogCancelClicked();

    void onDialogDiscardClicked();

    /**
     * Returns true when the press was consumed, as RateMoviePresenterImpl does when it shows the
     * discard dialog.
     */
    boolean onBackPressed();
}

/*
 * Rating form screen driven by the presenter: each of the movie, experience and food parts has a
 * comment field and a score bar that can be shown, hidden and filled, plus loading and progress
 * indicators, a discard-confirmation dialog, the done button and finish.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

public interface IUserRatingView {

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showMovieCommentsField();

    void showMovieScoreBar();

    void hideMovieCommentsField();

    void hideMovieScoreBar();

    void showExperienceCommentsField();

    void showExperienceScoreBar();

    void hideExperienceCommentsField();

    void hideExperienceScoreBar();

    void showFoodCommentsField();

    void showFoodScoreBar();

    void hideFoodCommentsField();

    void hideFoodScoreBar();

    void setMovieScore(int movieScore);

    void setExperienceScore(int experienceScore);

    void setFoodScore(int foodScore);

    void setMovieComment(String movieComment);

    void setExperienceComment(String experienceComment);

    void setFoodComment(String foodComment);

    /**
     * The presenter passes score over maximum, e.g. "7/10", or an empty string when no score is
     * set.
     */
    void setCurrentMovieScoreText(String text);

    void setCurrentExperienceScoreText(String text);

    void setCurrentFoodScoreText(String text);

    void setMaxCommentLength(int maxLength);

    void showConfirmDiscardDialog();

    void finish();

    void setDoneButtonEnabled(boolean enabled);
}

/*
 * Declares what a film detail screen exposes to its ratings logic: the film and an activity
 * context, plus show and hide toggles and setters for the user's score and its maximum, the
 * average score and its maximum, the voter count, the rate-movie button and prompt, the trailer
 * rating and the rating section.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.models.Film;

public interface FilmDetailInterface {
    Film getFilm();

    Context getActivityContext();

    void showUserMovieRatingDetails();

    void hideUserMovieRatingDetails();

    /**
     * Values are passed as ready-formatted strings, so any number formatting happens in the
     * caller.
     */
    void setUserRatingScoreMax(String ratingMax);

    void setUserMovieRatingScore(String userScore);

    void showAverageMovieRating();

    void hideAverageMovieRating();

    void setAverageMovieRatingScore(String filmRating);

    void setAverageRatingScoreMax(String max);

    void setPeopleInfo(String mNumVoters, String peopleOrPerson);

    void showRateMovieButton();

    void hideRateMovieButton();

    void showRateMoviePrompt();

    void hideRateMoviePrompt();

    void showTrailerRating(boolean wasFilled, boolean callingAverage);

    void hideTrailerRating(boolean callingAverage);

    void showRateTrailerOverlay(boolean callingAverage);

    void hideRateTrailerOverlay(boolean callingAverage);

    void showRatingSection(boolean callingAverage);

    void hideRatingSection(boolean callingAverage);

    void setTotalReviewCount(String msg);
}

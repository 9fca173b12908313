/*
 * Immutable holder of a film's rating data for the ratings binding: average score with its
 * maximum, review count, the user's score with its maximum, the trailer rating, a trailer rating
 * callback and a booking flag. Scores and counts are strings, so any number formatting happens
 * before construction.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings;

import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;

import unnamed.ReviewRating;

public class FilmDetailsRatingsModel {
    private final String averageRatingMaxScore;
    private final String totalNumberOfReviews;
    private final String averageRatingScore;
    private final String userRatingScore;
    private final String userRatingMaxScore;
    /**
     * Trailer rating keeps its own ReviewRating type, unlike the string scores.
     */
    private final ReviewRating trailerRating;
    private final ITrailerRatingCallbacks trailerRatingCallbacks;
    private final boolean featureBooking;

    /**
     * The average score comes before its maximum here, unlike the field order, so arguments must
     * follow this parameter list, not the fields.
     */
    public FilmDetailsRatingsModel(String averageRatingScore,
                                   String averageRatingMaxScore,
                                   String totalNumberOfReviews,
                                   String userRatingScore,
                                   String userRatingMaxScore,
                                   ReviewRating trailerRating,
                                   ITrailerRatingCallbacks trailerRatingCallbacks,
                                   boolean featureBooking) {
        this.averageRatingScore = averageRatingScore;
        this.averageRatingMaxScore = averageRatingMaxScore;
        this.totalNumberOfReviews = totalNumberOfReviews;
        this.userRatingScore = userRatingScore;
        this.userRatingMaxScore = userRatingMaxScore;
        this.trailerRating = trailerRating;
        this.trailerRatingCallbacks = trailerRatingCallbacks;
        this.featureBooking = featureBooking;
    }

    public String getAverageRatingMaxScore() {
        return averageRatingMaxScore;
    }

    public String getTotalNumberOfReviews() {
        return totalNumberOfReviews;
    }

    public String getAverageRatingScore() {
        return averageRatingScore;
    }

    public String getUserRatingScore() {
        return userRatingScore;
    }

    public String getUserRatingMaxScore() {
        return userRatingMaxScore;
    }

    public ReviewRating getTrailerRating() {
        return trailerRating;
    }

    public ITrailerRatingCallbacks getTrailerRatingCallbacks() {
        return trailerRatingCallbacks;
    }

    public boolean isFeatureBooking() {
        return featureBooking;
    }
}

/*
 * Rating configuration: per-product switches for the feature, comments and scores, global limits
 * for score and comment length, and switches for average display and per-booking experience
 * rating.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.ProductType;

public interface IRatingSettingsService {
    boolean isFeatureEnabled(ProductType productType);

    boolean isRatingCommentEnabled(ProductType productType);

    boolean isRatingScoreEnabled(ProductType productType);

    int getMaxRatingScore();

    int getMaxRatingCommentLength();

    boolean isAverageFilmRatingDisplayEnabled();

    boolean isExperienceRatingFeatureEnabledForBooking(Booking booking);
}

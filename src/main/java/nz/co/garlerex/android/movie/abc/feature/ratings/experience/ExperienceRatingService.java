/*
 * Contract for the ratings of a booking in two kinds, experience and food. Each kind has a feature
 * flag, score and comment flags, a presence check and a getter. Experience additionally has a
 * per-booking enable check and a fetch call for a booking.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.experience;

import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.SessionRating;

public interface ExperienceRatingService {

    boolean isExperienceRatingFeatureEnabled();
    boolean isExperienceRatingFeatureEnabledForBooking(final Booking booking);
    boolean isExperienceRatingScoreEnabled();
    boolean isExperienceRatingCommentEnabled();
    boolean haveExperienceRatingForBooking(final Booking booking);
    SessionRating getExperienceRatingForBooking(final Booking booking);

    boolean isFoodRatingFeatureEnabled();
    boolean isFoodRatingScoreEnabled();
    boolean isFoodRatingCommentEnabled();
    boolean haveFoodRatingForBooking(final Booking booking);
    SessionRating getFoodRatingForBooking(final Booking booking);

    void fetchExperienceRatingsForBooking(final Booking booking);
}

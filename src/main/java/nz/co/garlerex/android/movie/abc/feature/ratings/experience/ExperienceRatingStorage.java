/*
 * Contract for a store of session ratings keyed by ExperienceRatingIdentifier. Ratings can be
 * written under an explicit key or under the rating's own identifier. They can be read by key, or
 * by booking with a product type or one of its two shortcuts. The whole store can be cleared and
 * counted.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.experience;

import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.ProductType;
import unnamed.SessionRating;

public interface ExperienceRatingStorage {
    boolean addOrUpdateRating(final ExperienceRatingIdentifier ratingIdentifier, final SessionRating sessionRating);

    /**
     * The boolean result tells the caller whether the rating was actually stored.
     */
    boolean addOrUpdateRating(final SessionRating sessionRating);

    SessionRating getRatingForIdentifier(final ExperienceRatingIdentifier experienceRatingIdentifier) throws NoDataAvailableException;

    /**
     * The booking is converted to an identifier first, so the lookup depends on that conversion
     * succeeding.
     */
    SessionRating getRatingForBooking(Booking booking, ProductType productType) throws NoDataAvailableException;

    SessionRating getExperienceRatingForBooking(final Booking booking) throws NoDataAvailableException;

    SessionRating getFoodRatingForBooking(final Booking booking) throws NoDataAvailableException;

    void clear();

    int size();
}

/*
 * Keeps session ratings in memory in one HashMap keyed by identifier. Writes accept only ratings
 * that report themselves valid. Lookups by booking first build the key through
 * ExperienceRatingIdentifierUtils and then read the map. A booking lookup can therefore fail
 * either in the key conversion or because no entry exists.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.experience;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.ProductType;
import unnamed.SessionRating;

public class ExperienceRatingStorageImpl implements ExperienceRatingStorage {

    /**
     * Entries are matched through the identifier's equals and hashCode.
     */
    final private Map<ExperienceRatingIdentifier, SessionRating> mExperienceRatingsMap = new HashMap<>();

    @Override
    public boolean addOrUpdateRating(final SessionRating sessionRating) {
        // The identifier check keeps this path from handing a null key to the two-argument
        // overload.
        if (!sessionRating.isValid() || sessionRating.getIdentifier() == null) {
            return false; // don't store an invalid rating or a rating without an identifier
        }
        return addOrUpdateRating(sessionRating.getIdentifier(), sessionRating);
    }

    @Override
    public boolean addOrUpdateRating(final ExperienceRatingIdentifier ratingIdentifier, final SessionRating sessionRating) {
        // A null rating skips the validity check and is stored, mapping the identifier to null.
        if (sessionRating != null && !sessionRating.isValid()) {
            return false; // don't store an invalid rating
        }
        // put replaces any earlier rating under an equal identifier, which gives the update half
        // of the name.
        mExperienceRatingsMap.put(ratingIdentifier, sessionRating);
        return true;
    }

    @Override
    public SessionRating getRatingForIdentifier(final ExperienceRatingIdentifier experienceRatingIdentifier) throws NoDataAvailableException {
        // Uses containsKey rather than checking get for null, so a key stored with a null rating
        // returns null instead of throwing.
        if (!mExperienceRatingsMap.containsKey(experienceRatingIdentifier)) {
            throw new NoDataAvailableException();
        }
        return mExperienceRatingsMap.get(experienceRatingIdentifier);
    }

    @Override
    public SessionRating getRatingForBooking(Booking booking, ProductType productType) throws NoDataAvailableException {
        // BookingConversionException from this call is unchecked and undeclared here, so it escapes
        // to callers alongside NoDataAvailableException.
        final ExperienceRatingIdentifier identifier = ExperienceRatingIdentifierUtils.getExperienceRatingIdentifierForBooking(booking, productType);
        return getRatingForIdentifier(identifier);
    }

    @Override
    public SessionRating getExperienceRatingForBooking(final Booking booking) throws NoDataAvailableException {
        // Fixes the product type so experience and food ratings of the same booking live under
        // different keys.
        return getRatingForBooking(booking, ProductType.Experience);
    }

    @Override
    public SessionRating getFoodRatingForBooking(final Booking booking) throws NoDataAvailableException {
        return getRatingForBooking(booking, ProductType.Food);
    }

    @Override
    public void clear() {
        mExperienceRatingsMap.clear();
    }

    @Override
    public int size() {
        return mExperienceRatingsMap.size();
    }
}

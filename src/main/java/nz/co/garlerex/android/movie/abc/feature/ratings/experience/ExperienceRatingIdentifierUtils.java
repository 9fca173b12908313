/*
 * Validates a booking and turns it into the identifier its session rating is keyed under. The
 * booking needs at least one session, a cinema with a numeric loyalty code, a showtime already in
 * the past, and a film with an opening date. The identifier is built from the loyalty code, the
 * transaction number, the showtime and the given product type. Each failed check, and any
 * invalid-identifier error from the identifier's constructor, is rethrown as the nested unchecked
 * BookingConversionException.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.experience;

import lombok.SneakyThrows;
import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier.ExperienceRatingIdentifierInvalidException;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.utils.Now;

import unnamed.ProductType;

public class ExperienceRatingIdentifierUtils {

    /**
     * Builds the key a session rating is stored under; every precondition failure surfaces as a
     * BookingConversionException, which is unchecked and escapes without a throws clause.
     */
    @SneakyThrows
    public static ExperienceRatingIdentifier getExperienceRatingIdentifierForBooking(final Booking booking, final ProductType productType) {
        if (booking.sessions == null || booking.sessions.size() < 1) {
            throw new BookingConversionException("booking needs at least one session");
        }
        if (booking.cinema == null || booking.cinema.getLoyaltyCode() == null){
            throw new BookingConversionException("booking missing cinema or cinema loyalty code");
        }
        // Only the first session feeds the key; any further sessions in the booking are ignored.
        final Session session = booking.sessions.get(0);
        final Integer cinemaLoyaltyCode;
        try {
            // A loyalty code of "12" gives 12, while "12a" raises NumberFormatException, which is
            // converted just below.
            cinemaLoyaltyCode = Integer.valueOf(booking.cinema.getLoyaltyCode());
        } catch (NumberFormatException ex) {
            throw new BookingConversionException("cinema loyalty code is not an integer");
        }
        // A showtime equal to now counts as not past, so a booking can only be rated strictly
        // after its showtime.
        if (!Now.get().isAfter(session.getShowtime())) {
            throw new BookingConversionException("booking must be a past booking to be rated");
        }
        if (session.getFilm().getOpeningDate() == null) {
            // throw exception if the opening date is missing
            throw new ExperienceRatingIdentifierUtils.BookingConversionException("Cannot rate an unknown film");
        }

        try {
            return new ExperienceRatingIdentifier(cinemaLoyaltyCode, booking.vistaTransNumber, session.getShowtime(), productType);
        } catch (ExperienceRatingIdentifierInvalidException ex) {
            throw new BookingConversionException(ex.getMessage());
        }
    }

    /**
     * Being unchecked lets callers such as the storage's booking lookup pass it on without
     * declaring it.
     */
    public static class BookingConversionException extends RuntimeException{

        public BookingConversionException(final String message) {
            super(message);
        }
    }

}

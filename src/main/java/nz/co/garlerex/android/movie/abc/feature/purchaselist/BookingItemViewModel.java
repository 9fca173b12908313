/*
 * Formats one booking into the strings a purchase-list row displays and relays taps on that row.
 * bind stores the booking and fills every cached field from the booking's session, film and
 * cinema, or clears them all when given null. It then calls notifyChange so bound views re-read
 * the getters, which only return the cached values. Only booking type 1 is handled, and any other
 * type throws. Taps go to a weakly held callback, which receives whichever booking was bound last.
 */
package nz.co.garlerex.android.movie.abc.feature.purchaselist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.TicketDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;

import android.databinding.BaseObservable;

public class BookingItemViewModel extends BaseObservable implements BookingItemContract.ViewModel {
    /**
     * Injected helpers used only while bindBookingTicket builds the cached strings.
     */
    private final IDateFormatProvider dateFormatProvider;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final StringResources stringResources;
    private final LoyaltySettings loyaltySettings;
    private final ICdnUrlFactory cdnUrlFactory;

    @Nullable
    private String imageUrl;
    @Nullable
    private String fallBackImageUrl;
    @Nullable
    private String title;
    @Nullable
    private String rating;
    @Nullable
    private String cinemaName;
    @Nullable
    private String dateAndTime;
    @Nullable
    private String price;
    @Nullable
    private String loyaltyPoints;
    @Nullable
    private String quantity;

    /**
     * Held weakly so this view model does not keep the callback alive; once the callback is
     * collected, taps are dropped without error.
     */
    @Nullable
    private WeakReference<BookingItemContract$Callback> callbackRef;
    /**
     * The booking from the latest bind call; it is handed to the callback on a tap, and
     * bindBookingTicket reads it from here.
     */
    @Nullable
    private Booking booking;

    @Inject
    BookingItemViewModel(@NonNull final IDateFormatProvider dateFormatProvider,
                         @NonNull final CurrencyDisplayFormatting currencyDisplayFormatting,
                         @NonNull final StringResources stringResources,
                         @NonNull final LoyaltySettings loyaltySettings,
                         @NonNull final ICdnUrlFactory cdnUrlFactory) {
        this.dateFormatProvider = dateFormatProvider;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.stringResources = stringResources;
        this.loyaltySettings = loyaltySettings;
        this.cdnUrlFactory = cdnUrlFactory;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    @Override
    public String getFallbackImageUrl() {
        return fallBackImageUrl;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getRating() {
        return rating;
    }

    @Nullable
    @Override
    public String getCinemaName() {
        return cinemaName;
    }

    @Nullable
    @Override
    public String getDateAndTime() {
        return dateAndTime;
    }

    @Nullable
    @Override
    public String getPrice() {
        return price;
    }

    @Nullable
    @Override
    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    @Nullable
    @Override
    public String getQuantity() {
        return quantity;
    }

    @Override
    public void bind(@Nullable final Booking booking) {
        // Stored before the type check, so when an unsupported type throws, this field already
        // holds that booking while the display strings keep their previous values.
        this.booking = booking;

        if (booking != null) {
            final int bookingType = booking.getType();
            switch (bookingType) {
                // ticket booking
                case 1:
                    bindBookingTicket();
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported booking type: " + bookingType);
            }
        } else {
            // A null booking blanks every display field, so a reused row shows nothing from its
            // previous booking.
            reset();
        }

        // BaseObservable.notifyChange marks all properties as changed, so one call refreshes every
        // binding; it is not reached when the switch throws.
        notifyChange();
    }

    @Override
    public void bookingClicked() {
        // Nothing happens if setCallback was never called, was given null, or the callback has
        // since been collected.
        BookingItemContract$Callback callback = null;

        if (callbackRef != null) {
            callback = callbackRef.get();
        }

        if (callback != null) {
            callback.onBookingClicked(booking);
        }
    }

    @Override
    public void setCallback(@Nullable final BookingItemContract$Callback callback) {
        // Each call replaces the previous callback; passing null wraps null, which bookingClicked
        // treats like having no callback.
        callbackRef = new WeakReference<>(callback);
    }

    private void bindBookingTicket() {
        // Session and film are dereferenced without checks, so this path needs a booking whose
        // session and film are present; only the cinema may be absent.
        final Session bookingSession = booking.getSession("");

        final Film bookingFilm = bookingSession.getFilm();

        final Cinema session_cinema = bookingSession.getCinema();
        final double loyaltyPoints = bookingSession.getTicketLoyaltyPoints();

        // The primary and fallback URLs are built the same way at the same landscape size and
        // differ only in the boolean given to createUrlForLandscapeFilmImage.
        imageUrl = cdnUrlFactory
                .createUrlForLandscapeFilmImage(bookingFilm.getId(), false)
                .setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT)
                .toString();

        fallBackImageUrl = cdnUrlFactory
                .createUrlForLandscapeFilmImage(bookingFilm.getId(), true)
                .setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT)
                .toString();

        title = bookingFilm.getTitle();
        rating = bookingFilm.getRating();
        // Without a cinema, the name is null and the price is formatted with a null cinema id.
        cinemaName = session_cinema == null ? null : session_cinema.getName();
        dateAndTime = dateFormatProvider.mediumDateAndTime(bookingSession.getShowtime());
        price = currencyDisplayFormatting.formatCurrency(session_cinema == null ? null : session_cinema.getId(),
                                                         booking.totalPurchaseValueCents);

        // Cleared first so a booking with no points does not keep text from the booking bound
        // before it; for example, 0 points gives null, while 25 points gives the points_earned
        // string filled with loyaltySettings' formatting of 25.
        BookingItemViewModel.this.loyaltyPoints = null;
        if (loyaltyPoints > 0) {
            BookingItemViewModel.this.loyaltyPoints =
                    stringResources.getString(R.string.points_earned, loyaltySettings.getFormattedPoints(loyaltyPoints));
        }

        BookingItemViewModel.this.quantity = TicketDisplayFormatting.getTicketListForDisplay(stringResources, bookingSession.getTickets());
    }

    /**
     * Clears only the display strings and leaves the booking and the callback untouched.
     */
    private void reset() {
        imageUrl = null;
        fallBackImageUrl = null;
        title = null;
        rating = null;
        cinemaName = null;
        dateAndTime = null;
        price = null;
        loyaltyPoints = null;
        quantity = null;
    }
}

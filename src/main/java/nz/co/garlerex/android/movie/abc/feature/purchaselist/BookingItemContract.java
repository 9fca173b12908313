/*
 * Declares what a purchase-list item's view model offers. It exposes display strings that may each
 * be null, bind to load or clear a booking, and forwarding of item clicks to a callback.
 */
package nz.co.garlerex.android.movie.abc.feature.purchaselist;

import android.support.annotation.Nullable;
import nz.co.garlerex.android.movie.abc.models.Booking;

public interface BookingItemContract {
    public interface ViewModel {

        @Nullable
        String getImageUrl();

        @Nullable
        String getFallbackImageUrl();

        @Nullable
        String getTitle();

        @Nullable
        String getRating();

        @Nullable
        String getCinemaName();

        @Nullable
        String getDateAndTime();

        @Nullable
        String getPrice();

        @Nullable
        String getLoyaltyPoints();

        @Nullable
        String getQuantity();

        /**
         * In the shown implementation a null booking clears every display string, and observers
         * are then notified.
         */
        void bind(@Nullable final Booking booking);

        void bookingClicked();

        void setCallback(@Nullable final BookingItemContract$Callback callback);
    }
}

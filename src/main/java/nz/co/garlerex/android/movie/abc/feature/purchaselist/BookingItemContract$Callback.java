/*
 * Receives the booking of a tapped purchase-list item, and that booking may be null.
 */
package nz.co.garlerex.android.movie.abc.feature.purchaselist;

import android.support.annotation.Nullable;

import nz.co.garlerex.android.movie.abc.models.Booking;

public interface BookingItemContract$Callback {

    void onBookingClicked(@Nullable final Booking booking);
}

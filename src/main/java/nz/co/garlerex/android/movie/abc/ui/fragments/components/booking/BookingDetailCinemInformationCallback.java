/*
 * Callback through which a booking row's more button reports the row spec that was tapped.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import nz.co.garlerex.android.movie.abc.ui.views.BookingDetailsSeatListContainer.BookingRowSpec;

public interface BookingDetailCinemInformationCallback {
    void onMoreButtonClicked(BookingRowSpec rowSpec);
}

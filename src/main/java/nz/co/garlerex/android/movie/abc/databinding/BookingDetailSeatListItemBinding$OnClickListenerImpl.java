/*
 * Click listener that forwards each click to the onMoreSeatClicked method of whichever seat-row
 * view model was last passed to setValue.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.View;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingDetailCinemaInformationSeatRowViewModel;

public class BookingDetailSeatListItemBinding$OnClickListenerImpl implements View.OnClickListener {
    private BookingDetailCinemaInformationSeatRowViewModel value;

    public BookingDetailSeatListItemBinding$OnClickListenerImpl setValue(BookingDetailCinemaInformationSeatRowViewModel viewModel) {
        this.value = viewModel;
        // Returns null for a null model, so callers clear the click listener rather than install
        // one with no model to call.
        return viewModel == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        this.value.onMoreSeatClicked(view);
    }
}

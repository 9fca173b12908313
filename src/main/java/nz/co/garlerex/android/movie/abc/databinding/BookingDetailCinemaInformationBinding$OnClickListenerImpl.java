/*
 * Forwards a click to the view model's onClickCinema; setValue returns null for a null model, so
 * the caller attaches no listener instead of one that has nothing to call.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.View;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingDetailCinemaInformationViewModel;

public class BookingDetailCinemaInformationBinding$OnClickListenerImpl implements View.OnClickListener
{
    private BookingDetailCinemaInformationViewModel value;

    public BookingDetailCinemaInformationBinding$OnClickListenerImpl setValue(final BookingDetailCinemaInformationViewModel value) {
        this.value = value;
        return (value == null) ? null : this;
    }

    @Override
    public void onClick(final View view) {
        this.value.onClickCinema(view);
    }
}

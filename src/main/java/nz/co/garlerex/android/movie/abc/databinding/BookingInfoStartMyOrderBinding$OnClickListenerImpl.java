/*
 * Forwards each click, with its view, to onClickNoResponse on the view model last passed to
 * setValue; setValue returns null instead of this when given null, so no listener is attached.
 */
package nz.co.garlerex.android.movie.abc.databinding;

public class BookingInfoStartMyOrderBinding$OnClickListenerImpl implements android.view.View.OnClickListener{
    private nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value;
    public BookingInfoStartMyOrderBinding$OnClickListenerImpl setValue(nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClickNoResponse(arg0);
    }
}

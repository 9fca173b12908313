/*
 * Passes every click and its view to onClickClose of the view model stored by setValue, which
 * yields null rather than this for a null view model, leaving the view without a listener.
 */
package nz.co.garlerex.android.movie.abc.databinding;

public class BookingInfoStartMyOrderBinding$OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value;
    public BookingInfoStartMyOrderBinding$OnClickListenerImpl1 setValue(nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClickClose(arg0);
    }
}

/*
 * Sends each click, with the clicked view, to onClickStartMyOrder on the view model held from
 * setValue; a null view model makes setValue return null, so the view's click listener becomes
 * null.
 */
package nz.co.garlerex.android.movie.abc.databinding;

public class BookingInfoStartMyOrderBinding$OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value;
    public BookingInfoStartMyOrderBinding$OnClickListenerImpl2 setValue(nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClickStartMyOrder(arg0);
    }
}

/*
 * A CardView subclass whose constructors only pass their arguments to CardView, adding no
 * behaviour of their own.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class BookingInfoStartMyOrderView extends CardView {

    public BookingInfoStartMyOrderView(Context context) {
        super(context);
    }

    public BookingInfoStartMyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingInfoStartMyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {

    }
}

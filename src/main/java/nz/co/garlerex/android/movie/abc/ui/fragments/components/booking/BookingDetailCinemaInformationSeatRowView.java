/*
 * LinearLayout offering the three standard view constructors, each of which passes its arguments
 * straight to the superclass without further setup.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BookingDetailCinemaInformationSeatRowView extends LinearLayout {

    public BookingDetailCinemaInformationSeatRowView(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is inflated from XML, receiving the attributes declared in
     * the layout.
     */
    public BookingDetailCinemaInformationSeatRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingDetailCinemaInformationSeatRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {

    }

    public void setViewModel(BookingDetailCinemaInformationSeatRowViewModel viewModel){

    }

}

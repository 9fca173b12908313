/*
 * Custom FrameLayout that inflates its booking-overlay binding layout into itself when constructed
 * and shows a BookingOverlayModel through that binding. Every constructor ends in init, so binding
 * is set before populateModel can be called.
 */
package nz.co.garlerex.android.movie.abc.feature.purchaselist;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.databinding.BookingOverlayViewBinding;

public class BookingOverlayView extends FrameLayout {

    private BookingOverlayViewBinding binding;

    public BookingOverlayView(final Context context) {
        super(context);
        init();
    }

    public BookingOverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookingOverlayView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public BookingOverlayView(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing attachToRoot as true adds the inflated layout as a child of this view.
        binding = BookingOverlayViewBinding.inflate(inflater, this, true);
    }

    public void populateModel(BookingOverlayModel bookingOverlayModel) {
        // Replaces the binding's model; views tied to the model update on the binding's next pass.
        binding.setModel(bookingOverlayModel);
    }
}

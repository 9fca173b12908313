/*
 * Custom LinearLayout that attaches the generated data binding to itself in every constructor, so
 * binding is ready before setViewModel hands it the cinema information view model that the
 * layout's binding expressions read.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.BookingDetailCinemaInformationBinding;

public class BookingDetailCinemaInformationView extends LinearLayout {

    BookingDetailCinemaInformationBinding binding;

    public BookingDetailCinemaInformationView(Context context) {
        super(context);
        initView();
    }

    public BookingDetailCinemaInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BookingDetailCinemaInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.binding = BookingDetailCinemaInformationBinding.bind(this);
    }

    public void setViewModel(final BookingDetailCinemaInformationViewModel viewModel){
        // Replacing the view model makes the bound expressions read from the new instance.
        binding.setViewModel(viewModel);
    }
}

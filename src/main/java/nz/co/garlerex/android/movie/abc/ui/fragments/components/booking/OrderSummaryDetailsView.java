/*
 * Custom layout that hosts the order summary, binding an injected view model to the inflated
 * layout and acting as that view model's callback. Every constructor ends in init, which injects
 * members, registers this view as the callback, inflates the binding into this layout and attaches
 * the view model. setupViews gets the booking from the booking service and passes it to the view
 * model; the summary is filled in only once a caller invokes it. setFragment must be called before
 * a concession edit so the edit launch has a fragment to use.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentOrderSummaryBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.inject.Inject;

public class OrderSummaryDetailsView extends RelativeLayout implements OrderSummaryDetailsContract$Callback {

    @Inject
    private OrderSummaryDetailsContract$ViewModel viewModel;

    @Inject
    private BookingService bookingService;

    private FragmentComponentOrderSummaryBinding binding;
    /**
     * Used when launching the concession edit screen; null until setFragment is called.
     */
    private Fragment fragment;

    public OrderSummaryDetailsView(Context context) {
        this(context, null);
    }

    public OrderSummaryDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSummaryDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public OrderSummaryDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private void init() {
        // Injection must come first because it fills the @Inject fields used on the next lines.
        Injection.getInjector().injectMembers(this);

        viewModel.setCallback(this);

        // Inflated with attachToParent set to true, so the layout's root is added to this view.
        binding = FragmentComponentOrderSummaryBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.setViewModel(viewModel);
    }

    public void setupViews() {
        Booking booking = bookingService.getBookingFromOrderState();

        viewModel.update(booking);
    }

    @Override
    public void showCinemaDetails(Cinema cinema) {

        // Requires the view's context to be a FragmentActivity; otherwise the cast throws.
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        CinemaDetailsDialogFragment existingInstance = (CinemaDetailsDialogFragment) fragmentManager.findFragmentByTag(CinemaDetailsDialogFragment.TAG);

        // Looking up the tag first keeps repeated clicks from stacking duplicate dialogs. The
        // dialog receives only the cinema id.
        if(existingInstance == null) {
            CinemaDetailsDialogFragment dialog = new CinemaDetailsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("cinemaId", cinema.getId());
            dialog.setArguments(arguments);

            dialog.show(fragmentManager, CinemaDetailsDialogFragment.TAG);
        }
    }

    @Override
    public void showEditConcessionSelection(Selection selection) {
        // Opens the concession screen for this selection's concession id and selection id, passing
        // the fragment set through setFragment.
        ConcessionPopupActivity.startForEditing(selection.getConcession().getId(), selection.getId(), false, fragment, 2001);
    }
}

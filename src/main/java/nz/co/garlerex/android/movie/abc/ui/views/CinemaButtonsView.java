/*
 * Hosts the call, location and favourite buttons for a cinema and routes their taps. Call and
 * location go to the bound CinemaButtonsViewModel, while favourite is passed on as a click to the
 * embedded favourite view. setViewModel must run before any call or location tap, since onClick
 * reads the model back from the binding. Inside a cinema details dialog, setDialogFragment stores
 * that dialog so call and location taps dismiss it first, and it flags the binding as a popup.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.CinemaButtonsViewBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;

public class CinemaButtonsView extends RelativeLayout implements View.OnClickListener {
    private CinemaButtonsViewBinding binding;
    private CinemaDetailsDialogFragment dialogFragment;

    public CinemaButtonsView(Context context) {
        super(context);
        init();
    }

    public CinemaButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CinemaButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CinemaButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Gives the cinema to the favourite view and binds the model; onClick later reads this same
     * model back through binding.getViewModel.
     */
    public void setViewModel(CinemaButtonsViewModel viewModel) {
        binding.favouriteView.setCinema(viewModel.cinema);
        binding.setViewModel(viewModel);
    }

    private void init() {
        binding = CinemaButtonsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // All three buttons share this view as listener, so onClick tells them apart by view id.
        binding.call.setOnClickListener(this);
        binding.location.setOnClickListener(this);
        binding.favourite.setOnClickListener(this);

        Injection.getInjector().injectMembers(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                // The dialog is dismissed only after setDialogFragment has supplied one; otherwise
                // the action runs alone.
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                binding.getViewModel().callAction();
                break;

            case R.id.location:
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                binding.getViewModel().locationAction();
                break;

            case R.id.favourite:
                // The favourite button does no work of its own and forwards the tap to the
                // favourite view, which got the cinema in setViewModel.
                binding.favouriteView.performClick();
                break;
        }
    }

    public void setDialogFragment(CinemaDetailsDialogFragment cinemaDetailsDialogFragment) {
        dialogFragment = cinemaDetailsDialogFragment;
        binding.setIsPopup(true);
    }
}

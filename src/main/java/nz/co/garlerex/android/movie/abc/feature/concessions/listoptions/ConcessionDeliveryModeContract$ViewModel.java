package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar;
import nz.co.garlerex.android.movie.abc.models.Booking;

/**
 * State and actions for the screen that offers counter pickup, delivery with no booking, and
 * delivery to an existing booking.
 */
public interface ConcessionDeliveryModeContract$ViewModel {

	ObservableBoolean getRefreshing();

    ObservableBoolean getLoading();

    ObservableBindingSnackbar getSnackbar();

    DeliveryModeSelectionItemViewModel getPickupCounterViewModel();

	DeliveryModeSelectionItemViewModel getWithoutBookingViewModel();

	NextBookingDeliverySelectionItemViewModel getExistingBookingViewModel();

	Booking getNextLogicalBooking();

    /**
     * True when one of the three options is selected; it sets the next button's starting state.
     */
    boolean isSelected();

	void onStart();

	void setCallback(final ConcessionDeliveryModeContract$Callback callback);

	void onRefresh();

}

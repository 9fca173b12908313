/*
 * Declares the link between the delivery-mode screen and its view model. The view model exposes
 * refreshing and loading flags, a snackbar, and one item view model for each of three options. It
 * reports a chosen option through Callback. The fragment registers with setCallback, forwards
 * onStart, and uses isSelected for its next button's initial state.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;
import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar;
import nz.co.garlerex.android.movie.abc.models.Booking;

public interface ConcessionDeliveryModeContract {
    public interface Callback {

    	void onDeliveryModeSelected();

    }

    public interface ViewModel {

    	ObservableBoolean getRefreshing();

        ObservableBoolean getLoading();

        ObservableBindingSnackbar getSnackbar();

        DeliveryModeSelectionItemViewModel getPickupCounterViewModel();

    	DeliveryModeSelectionItemViewModel getWithoutBookingViewModel();

    	NextBookingDeliverySelectionItemViewModel getExistingBookingViewModel();

    	Booking getNextLogicalBooking();

        boolean isSelected();

    	void onStart();

    	void setCallback(final ConcessionDeliveryModeContract.Callback callback);

    	void onRefresh();

    }
}

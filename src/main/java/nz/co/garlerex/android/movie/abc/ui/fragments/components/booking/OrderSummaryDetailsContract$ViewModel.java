package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.models.Booking;

import unnamed.ObservableList;
import unnamed.ObservableValue;

/**
 * Bindable state for the order summary. update fills every observable from a booking, and the
 * comment is read and written straight through to the order state.
 */
public interface OrderSummaryDetailsContract$ViewModel {
    ObservableBoolean getShowSessionDateTime();

    ObservableValue<String> getSessionDate();

    ObservableValue<String> getSessionTime();

    ObservableValue<String> getDeliveryWaitTimeMessage();

    ObservableValue<String> getCinemaName();

    ObservableValue<String> getSeats();

    ObservableValue<String> getTicketsText();

    ObservableValue<String> getTicketsPrice();

    ObservableValue<String> getTicketsPoints();

    ObservableList<OrderSummaryConcessionContract$ViewModel> getItemsForPickup();

    ObservableList<OrderSummaryConcessionContract$ViewModel> getItemsForDelivery();

    ObservableBoolean getCommentVisible();

    String getComment();
    void setComment(String comment);

    /**
     * Expects a non-null booking.
     */
    void update(Booking selectedBooking);

    void setCallback(OrderSummaryDetailsContract$Callback callback);

    void onCinemaDetailsClick();
}

/*
 * Contract between the order summary view and its view model: the observable fields and lists the
 * layout binds to, comment accessors, the update entry point that takes a booking, callback
 * registration and the cinema-details click handler. In the shown implementation, the observables
 * are refreshed by update, while the comment is read and written separately through the order
 * state.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.models.Booking;

import android.databinding.ObservableList;
import android.databinding.ObservableField;

public interface OrderSummaryDetailsContract$ViewModel {
    ObservableBoolean getShowSessionDateTime();

    ObservableField<String> getSessionDate();

    ObservableField<String> getSessionTime();

    ObservableField<String> getDeliveryWaitTimeMessage();

    ObservableField<String> getCinemaName();

    ObservableField<String> getSeats();

    ObservableField<String> getTicketsText();

    ObservableField<String> getTicketsPrice();

    ObservableField<String> getTicketsPoints();

    ObservableList<OrderSummaryConcessionContract.ViewModel> getItemsForPickup();

    ObservableList<OrderSummaryConcessionContract.ViewModel> getItemsForDelivery();

    ObservableBoolean getCommentVisible();

    String getComment();
    void setComment(String comment);

    void update(Booking selectedBooking);

    void setCallback(OrderSummaryDetailsContract$Callback callback);

    void onCinemaDetailsClick();
}

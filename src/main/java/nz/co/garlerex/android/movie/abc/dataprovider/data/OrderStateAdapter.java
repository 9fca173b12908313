/*
 * Exposes the current order to callers through IOrderState, reading from the shared OrderState and
 * the injected SelectedConcessions. Most getters unwrap the value held in an OrderState holder.
 * Selected tickets, seats and concessions come back as clones, and confirmed seats as an immutable
 * copy, so callers who edit the result don't change the stored order. The only writes are the
 * completed booking id and the selected date. getSelectedDate stores today's start of day when no
 * date is held, so it never returns null.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.models.Customer;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;
import org.joda.time.DateTime;
import com.google.common.collect.ImmutableList;

public class OrderStateAdapter implements IOrderState{

    private final OrderState orderState;
    private final SelectedConcessions selectedConcessions;

    @Inject
    public OrderStateAdapter(final OrderState orderState,
                      final SelectedConcessions selectedConcessions
    ){
        this.orderState = orderState;
        this.selectedConcessions = selectedConcessions;
    }

    @Override
    public String getUserSessionId() {
        return orderState.getUserSessionId();
    }

    @Override
    public double getTotalPointsCost() {
        return orderState.getOrderTotalPoints();
    }

    @Override
    public float getLoyaltyPointsSpent() {
        return orderState.getLoyaltyPointsSpent();
    }

    /**
     * Builds a new Customer on each call from the four contact holders. Changing the returned
     * object does not update the order.
     */
    @Override
    public Customer getCustomerDetails() {
        Customer customer = new Customer();
        customer.firstName = orderState.getCustomerFirstName().getValue();
        customer.lastName = orderState.getCustomerLastName().getValue();
        customer.email = orderState.getCustomerEmail().getValue();
        customer.phone = orderState.getCustomerPhoneNumber().getValue();

        return customer;
    }

    @Override
    public String getSelectedCinemaId() {
        return orderState.getCinemaId().getValue();
    }

    @Override
    public String getSelectedFilmId() {
        return orderState.getFilmId().getValue();
    }

    @Override
    public String getTicketingSessionId() {
        return orderState.getTicketingSessionId().getValue();
    }

    @Override
    public SelectedTickets getSelectedTickets() {
        // Cloned so callers can edit the selection without touching the stored order. If no
        // tickets are held, clone is called on null and throws NullPointerException; the same
        // holds for selected seats below.
        return orderState.getSelectedTickets().getValue().clone();
    }

    @Override
    public SelectedSeats getSelectedSeats() {
        return orderState.getSelectedSeats().getValue().clone();
    }

    @Override
    public ImmutableList<Seat> getConfirmedSeats() {
        // The copy is taken at call time, so seats confirmed later do not appear in a list already
        // returned.
        return ImmutableList.copyOf(orderState.getConfirmedSeatsInOrder());
    }

    @Override
    public SelectedConcessions getSelectedConcessions() {
        return selectedConcessions.clone();
    }

    @Override
    public String getOrderComment() {
        return orderState.getOrderComment().getValue();
    }

    @Override
    public StateMachineFlowType getStateMachineFlowType() {
        return orderState.getStateMachineFlowType();
    }

    @Override
    public boolean isFoodAndDrinkFlow() {
        return orderState.isFoodAndDrinkFlow();
    }

    @Override
    public int getConcessionDeliveryMode() {
        return orderState.getConcessionDeliveryMode().getValue();
    }

    @Override
    public boolean isFoodAndDrinkFromExistingBooking() {
        return orderState.isFoodAndDrinkFromExistingBooking();
    }

    @Override
    public String getIndexingSessionId() {
        return orderState.getIndexingSessionId().getValue();
    }

    @Override
    public String getLinkedBookingId() {
        return orderState.getLinkedBookingId().getValue();
    }

    @Override
    public String getCompletedBookingId() {
        // The completed booking id is stored in, and read from, the order's booking id holder.
        return orderState.getBookingId().getValue();
    }

    @Override
    public void setCompletedBookingId(String id) {
        orderState.getBookingId().setValue(id);
    }

    @Override
    public void setSelectedDate(DateTime selectedDate) {
        orderState.getCurrentlySelectedDate()
                .setValue(selectedDate);
    }

    @Override
    public DateTime getSelectedDate() {
        DateTime selectedDate = orderState.getCurrentlySelectedDate().getValue();
        // With no date held, this defaults to midnight today in the default time zone and stores
        // it, so later calls return the same instant. For example, a call at 14:30 yields 00:00 of
        // that day, and that value is kept even after the day rolls over.
        if(selectedDate == null){
            selectedDate = DateTime.now().withTimeAtStartOfDay();
            setSelectedDate(selectedDate);
        }

        return selectedDate;
    }
}

/*
 * Starts a new order for each purchase flow. Each reset method gets a new-order state from
 * orderState.newOrder(), copies customer details from user settings, and sets the flow type, the
 * concession delivery mode and the ids that flow begins with. Each one then cancels the ticketing
 * API's current order. Every string id is committed as a separate copy right after it is set, so
 * VolatileState takes it as the unmodified baseline. The existing-booking food flow also rebuilds
 * the seat selection from the booking and loads its sessions into SessionData. reset clears the
 * order and the selected filter attributes.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;
import unnamed.SeatItem;
import org.joda.time.DateTime;

public class OrderStateService implements IOrderStateService {

    private final OrderState orderState;
    private final UserSettings userSettings;
    private final IRestTicketingApi restTicketingApi;
    private final SessionData sessionData;
    private final UiFlowSettings uiFlowSettings;
    private final FilterData filterData;

    @Inject
    public OrderStateService(OrderState orderState,
                    UserSettings userSettings,
                                 IRestTicketingApi restTicketingApi,
                                 SessionData sessionData,
                                 UiFlowSettings uiFlowSettings,
                                 FilterData filterData){
        this.orderState = orderState;
        this.userSettings = userSettings;
        this.restTicketingApi = restTicketingApi;
        this.sessionData = sessionData;
        this.uiFlowSettings = uiFlowSettings;
        this.filterData = filterData;
    }

    @Override
    public void resetOrderStateForFilmsFirstPurchaseFlow(Film film){
        // Read before newOrder so the films-first order keeps the date the user had picked; the
        // other flows do not carry it over.
        DateTime previouslySelectedDate = orderState.getCurrentlySelectedDate().getValue();

        OrderState newState = orderState.newOrder()
                .populateCustomerDetails(userSettings);

        newState.setCurrentFlowType(StateMachineFlowType.FilmsFirst);
        newState.getConcessionDeliveryMode().setValue(0);
        newState.getFilmId().setValue(film.getId());
        // The commit gets a new String so the baseline is a different object from the working
        // value. Committing the same reference would make VolatileState.commit throw
        // IllegalArgumentException.
        newState.getFilmId().commit(new String(newState.getFilmId().getValue())); //Defensive copy of the string
        newState.getCurrentlySelectedDate().setValue(previouslySelectedDate);

        // The ticketing API's order is cancelled last, once the new local state is in place.
        restTicketingApi.cancelOrder();
    }

    @Override
    public void resetOrderStateForCinemasFirstPurchaseFlow(Cinema cinema){
        OrderState newState = orderState.newOrder()
                .populateCustomerDetails(userSettings);

        newState.setCurrentFlowType(StateMachineFlowType.CinemasFirst);
        newState.getConcessionDeliveryMode().setValue(0);
        newState.getCinemaId().setValue(cinema.getId());
        newState.getCinemaId().commit(new String(newState.getCinemaId().getValue())); //Defensive copy of the string

        restTicketingApi.cancelOrder();
    }

    @Override
    public void resetOrderStateForFoodPurchaseFlow(String cinemaId){
        OrderState newState = orderState.newOrder()
                .populateCustomerDetails(userSettings);

        newState.setCurrentFlowType(StateMachineFlowType.FoodAndDrink);

        // Mode 3 is only the fallback. setOrderStateDevlieryMode replaces it with 1 or 2 when the
        // food-and-drink setting allows only in-seat delivery or only counter pickup.
        setOrderStateDevlieryMode(3);

        newState.getCinemaId().setValue(cinemaId);
        newState.getCinemaId().commit(new String(newState.getCinemaId().getValue())); //Defensive copy of the string

        restTicketingApi.cancelOrder();
    }

    @Override
    public void resetOrderStateForFoodPurchaseFlowExistingBooking(Booking booking, String tid){
        OrderState newState = orderState.newOrder()
                .populateCustomerDetails(userSettings);

        newState.setCurrentFlowType(StateMachineFlowType.FoodAndDrinkExistingBooking);
        newState.getConcessionDeliveryMode().setValue(1);
        newState.getLinkedBookingId().setValue(booking.vistaBookingId);
        newState.getLinkedBookingId().commit(new String(newState.getLinkedBookingId().getValue())); //Defensive copy of the string
        newState.getLinkingBookingSessionId().setValue(tid);
        newState.getLinkingBookingSessionId().commit(new String(newState.getLinkingBookingSessionId().getValue())); //Defensive copy of the string
        newState.getCinemaId().setValue(booking.getCinema().getId());
        newState.getCinemaId().commit(new String(newState.getCinemaId().getValue())); //Defensive copy of the string
        // The film, the indexing session and the confirmed seats all come from the booking's first
        // session. booking.sessions must therefore hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        newState.getIndexingSessionId().setValue(booking.sessions.get(0).getID());
        newState.getIndexingSessionId().commit(new String(newState.getIndexingSessionId().getValue())); //Defensive copy of the string
        newState.getFilmId().setValue(booking.sessions.get(0).getFilmId());
        newState.getFilmId().commit(new String(newState.getFilmId().getValue())); //Defensive copy of the string
        // Cleared before addAll so seats from an earlier order are not mixed with the booking's
        // seats.
        newState.getConfirmedSeatsInOrder().clear();
        newState.getConfirmedSeatsInOrder().addAll(booking.sessions.get(0).getSeats());
        // The ticketing session id and the seat list are taken from booking.getSession(null), not
        // from the first entry of booking.sessions.
        newState.getTicketingSessionId().setValue(booking.getSession(null).getSessionId());
        newState.getTicketingSessionId().commit(new String(newState.getTicketingSessionId().getValue())); //Defensive copy of the string
        List<Seat> seats = booking.getSession(null).getSeats();
        List<SeatItem> selectedSeats = new ArrayList<>(seats.size());
        // Only the first seat of the booking is taken over
        Iterator<Seat> iterator = seats.iterator();
        if (iterator.hasNext()) {
            Seat s = iterator.next();
            SeatItem info = new SeatItem();
            info.SeatLabel = s.getSeatLabel();
            info.RowLabel = s.getRowLabel();
            info.SeatLabelExcludingRow = s.getSeatNumber();
            // Each delivery position field falls back to null when the booking has no delivery
            // info or that field is missing, so absent delivery data does not throw here.
            info.AreaNumber = (booking.deliveryInfo != null && booking.deliveryInfo.getAreaNumber() != null) ?
                    booking.deliveryInfo.getAreaNumber() : null;
            info.IsDeliverable = true;
            info.ColumnIndex = (booking.deliveryInfo != null && booking.deliveryInfo.getColumnIndex() != null) ?
                    booking.deliveryInfo.getColumnIndex() : null;
            info.RowIndex = (booking.deliveryInfo != null && booking.deliveryInfo.getRowIndex() != null) ?
                    booking.deliveryInfo.getRowIndex() : null;
            selectedSeats.add(info);
        }

        SelectedSeats tempSelectedSeats = new SelectedSeats();
        tempSelectedSeats.setSelectedSeats(selectedSeats);

        // The rebuilt selection holds at most one seat and replaces any earlier selection. It is
        // an empty list when the booking session has no seats.
        newState.getSelectedSeats().setValue(tempSelectedSeats);

        // Loads the booking's sessions into the shared session cache so later lookups by id find
        // them. setData adds to the entries already cached rather than replacing them.
        sessionData.setData(booking.sessions);

        restTicketingApi.cancelOrder();
    }

    @Override
    public void resetOrderStateForFoodPurchaseFlowPickUp(String cinemaId){
        OrderState newState = orderState.newOrder()
                .populateCustomerDetails(userSettings);

        // Counter pickup reuses the existing-booking flow type, but with delivery mode 2 and only
        // a cinema id, and no linked booking.
        newState.setCurrentFlowType(StateMachineFlowType.FoodAndDrinkExistingBooking);
        newState.getConcessionDeliveryMode().setValue(2);
        newState.getCinemaId().setValue(cinemaId);
        newState.getCinemaId().commit(new String(newState.getCinemaId().getValue())); //Defensive copy of the string

        restTicketingApi.cancelOrder();
    }

    @Override
    public void reset() {
        orderState.reset();
        filterData.getSelectedAttributes().clear();
    }

    /**
     * Chooses the delivery mode from the food-and-drink setting. In-seat-only gives 1,
     * counter-pickup-only gives 2, and any other setting keeps defaultMode. For example, a mixed
     * setting with a default of 3 stays at 3.
     */
    private void setOrderStateDevlieryMode(int defaultMode) {
        if(uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.INSEATDELIVERYONLY){
            orderState.getConcessionDeliveryMode().setValue(1);
        } else if(uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY){
            orderState.getConcessionDeliveryMode().setValue(2);
        } else {
            orderState.getConcessionDeliveryMode().setValue(defaultMode);
        }
    }
}

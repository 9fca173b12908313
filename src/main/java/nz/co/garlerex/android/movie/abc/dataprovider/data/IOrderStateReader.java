package nz.co.garlerex.android.movie.abc.dataprovider.data;

import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.models.Customer;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.common.collect.ImmutableList;
import org.joda.time.DateTime;

/**
 * Any type of order will make use of this interface to retrieve discrete or complex items of state.
 */
public interface IOrderStateReader {

    /**
     * Retrieves the site id for which the order was made.
     */
    public String getSelectedCinemaId();

    /**
     * Returns the film id for which the order was made for.
     */
    public String getSelectedFilmId();

    /**
     * Retrieves the target booking id for which seats should also be returned
     */
    public String getLinkedBookingId();

    /**
     * Retrieves the current target of the transaction. There are various flows which a user could be in, and 
     * this value will increase or decrease complexity of the order.
     */
    public StateMachineFlowType getStateMachineFlowType();

    /**
     * Retrieves whether this order is for just food and drink or for a ticket purchase as well.
     */
    public boolean isFoodAndDrinkFlow();

    /**
     * For food and drink only flows, whether or not the food and drink is destined for a booking that was 
     * made earlier or whether it is a ticket+food booking.
     */
    public boolean isFoodAndDrinkFromExistingBooking();

    /**
     * Gets details on the customer who is performing transaction
     */
    public Customer getCustomerDetails();

    /**
     * Which day and time was selected by the user when looking at films. 
     */
    public DateTime getSelectedDate();

    /**
     * Retrieves the delivery mode chosen for the concessions.
     */
    public int getConcessionDeliveryMode();

    /**
     * Means for retrieving information pertaining to the set of immutable concessions previously seen 
     * by the user. These are items they wanted, and saw in the UI.
     */
    public SelectedConcessions getSelectedConcessions();

    /**
     * Returns selected ticket information.
     */
    public SelectedTickets getSelectedTickets();

    /**
     * Returns selected seat information
     */
    public SelectedSeats getSelectedSeats();

    /**
     * Request for the holding seats of the previous selection request.
     */
    public ImmutableList<Seat> getConfirmedSeats();

    /**
     * Retrieves the id of the cached Booking object hosted on the API. 
     */
    public String getCompletedBookingId();   

    /**
     * Returns how many loyalty points the user has spent, for select redeemable 
     * loyalty members.
     */
    public float getLoyaltyPointsSpent();

    /**
     * Returns a message left by the customer before paying.
     */
    public String getOrderComment();

    /**
     * Retrieves the loyalty points that will be spent in the order
     */
    public double getTotalPointsCost();

    /**
     * Retrieves the session id for the user
     */
    public String getUserSessionId();

    /**
     * Retrieves the session id for the ticketing request
     */
    public String getTicketingSessionId();

    /**
     * Retrieves the session id for the indexing request
     */
    public String getIndexingSessionId();

}

/*
 * Decides which concessions to offer in the ticketing flow, based on whether the order has seats
 * for in-seat delivery at a deliverable session.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.predicates;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.common.base.Predicate;
import unnamed.Product;
import unnamed.SeatItem;

public class TicketingFlowConcessionPredicate implements Predicate<Product> {

    private final boolean hasSeatsForDelivery;

    /**
     * hasSeatsForDelivery is true only when selectedSeats, its delivery seat list and session are
     * all non-null, the list is non-empty and the session is deliverable; any null gives false.
     */
    public TicketingFlowConcessionPredicate(Session session, SelectedSeats selectedSeats){
        if(selectedSeats == null){
            this.hasSeatsForDelivery = false;
        } else {
            List<SeatItem> seatsForDelivery = selectedSeats.getSeatsForDelivery();
            this.hasSeatsForDelivery = seatsForDelivery != null
                    && !seatsForDelivery.isEmpty()
                    && session != null
                    && session.isDeliverable();
        }
    }

    @Override
    public boolean apply(Product concession) {

        boolean availableForInSeatDelivery = concession.isAvailableForInSeatDelivery();
        boolean availableForPickUp = concession.isAvailableForPickUp();

        // Net effect: pick-up products always pass, delivery-only products pass only with delivery
        // seats, and products with neither flag pass only without them.
        boolean rc = (hasSeatsForDelivery && (availableForInSeatDelivery || availableForPickUp))
                || (availableForInSeatDelivery && availableForPickUp)
                || (availableForPickUp)
                || (!hasSeatsForDelivery && !availableForInSeatDelivery && !availableForPickUp);


        return rc;
    }
}

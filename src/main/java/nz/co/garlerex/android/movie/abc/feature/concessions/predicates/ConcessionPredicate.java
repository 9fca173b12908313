/*
 * Picks the concession filter that fits the current order state and hands each product test to it.
 * In the food-and-drink flow, the concession delivery mode chooses between a pick-up filter and a
 * delivery filter. Otherwise a ticketing-flow filter is built from the session looked up by the
 * order's indexing session id and from the selected seats. The choice is rebuilt on every apply
 * call, so one instance follows later changes to the order state.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.predicates;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.inject.Inject;
import com.google.common.base.Predicate;
import unnamed.Product;

public class ConcessionPredicate implements Predicate<Product> {

    @Inject
    private SessionData sessionData;

    private Predicate<Product> predicate;

    private IOrderStateReader orderState;

    @Inject
    public ConcessionPredicate(IOrderStateReader orderState) {
        // Member injection must run before updatePredicate, because the ticketing branch reads the
        // injected sessionData.
        Injection.getInjector().injectMembers(this);
        this.orderState = orderState;

        updatePredicate(orderState);
    }

    private void updatePredicate(IOrderStateReader orderState) {
        if (orderState.isFoodAndDrinkFlow()) {
            // this is food and drink flow
            int deliveryMode = orderState.getConcessionDeliveryMode();
            switch (deliveryMode) {

                // Mode 2 selects the pick-up filter; every other mode value, including unlisted
                // ones, falls to the delivery filter.
                case 2: {
                    predicate = new ConcessionCanBePickedUpPredicate();
                    break;
                }
                default: {
                    predicate = new ConcessionAvailableForDeliveryPredicate();
                    break;
                }
            }
        } else {
            // this is ticketing flow

            Session session = sessionData.getSessionForId(orderState.getIndexingSessionId());
            predicate = new TicketingFlowConcessionPredicate(session, orderState.getSelectedSeats());

        }
    }


    @Override
    public boolean apply(Product concession) {
        // the order state may have changed since the last evaluation
        updatePredicate(orderState);

        return predicate.apply(concession);
    }
}

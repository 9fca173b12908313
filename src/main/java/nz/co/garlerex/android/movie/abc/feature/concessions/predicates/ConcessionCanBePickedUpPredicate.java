/*
 * Accepts a product flagged for pick-up, or one with neither pick-up nor in-seat delivery flagged,
 * so only delivery-only products are rejected.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.predicates;

import com.google.common.base.Predicate;
import unnamed.Product;

public class ConcessionCanBePickedUpPredicate implements Predicate<Product> {

    @Override
    public boolean apply(Product concession) {
        return concession.isAvailableForPickUp()
                || (!concession.isAvailableForPickUp()
                && !concession.isAvailableForInSeatDelivery());
    }

}

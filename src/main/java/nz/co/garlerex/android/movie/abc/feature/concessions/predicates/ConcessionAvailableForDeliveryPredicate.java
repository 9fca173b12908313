/*
 * Filters concession products to those flagged as available for in-seat delivery, for use as a
 * Guava predicate.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.predicates;

import com.google.common.base.Predicate;
import unnamed.Product;

public class ConcessionAvailableForDeliveryPredicate implements Predicate<Product> {

    @Override
    public boolean apply(Product concession) {
        return concession.isAvailableForInSeatDelivery();
    }

}

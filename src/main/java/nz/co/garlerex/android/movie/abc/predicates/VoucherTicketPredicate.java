/*
 * Accepts a ticket tracker only when its ticket type's category is VOUCHER and at least one ticket
 * of that type is counted.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;

import com.google.common.base.Predicate;
import unnamed.OrderPurchaseType;

public class VoucherTicketPredicate implements Predicate<TicketTracker> {


    @Override
    public boolean apply(TicketTracker input) {
        return input.getType().getTicketCategory() == OrderPurchaseType.VOUCHER && input.getTicketCount() > 0;
    }
}

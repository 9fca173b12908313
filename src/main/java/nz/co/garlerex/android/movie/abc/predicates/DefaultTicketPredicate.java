package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.SelectedTickets;

import unnamed.OrderPurchaseType;
import com.google.common.base.Predicate;

/**
 * A predicate to remove vouchers from the ticket list where a zero ticket count is supplied.
 */
public class DefaultTicketPredicate implements Predicate<SelectedTickets.TicketTracker> {

    @Override
    public boolean apply(SelectedTickets.TicketTracker input) {
        // Non-voucher tickets are always kept. Vouchers are kept only when their count is
        // non-zero.
        return input.getType().getTicketCategory() != OrderPurchaseType.VOUCHER || input.getTicketCount() != 0;
    }
}

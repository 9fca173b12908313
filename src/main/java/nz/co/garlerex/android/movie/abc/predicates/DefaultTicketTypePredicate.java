/*
 * Accepts a ticket type only when it is not complimentary, its category is not VOUCHER, and its
 * third-party member flag is null or false.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.framework.model.SessionTicketType;

import unnamed.OrderPurchaseType;
import com.google.common.base.Predicate;

public class DefaultTicketTypePredicate implements Predicate<SessionTicketType> {

    @Override
    public boolean apply(SessionTicketType ticketType) {
        // A null third-party flag counts as false, so a type missing that flag can still pass.
        return !ticketType.IsComplimentaryTicket
            && ticketType.getTicketCategory() != OrderPurchaseType.VOUCHER
            && (ticketType.IsThirdPartyMemberTicket == null || !ticketType.IsThirdPartyMemberTicket);
    }

}

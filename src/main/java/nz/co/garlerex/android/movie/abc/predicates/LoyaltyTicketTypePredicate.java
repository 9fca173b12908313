/*
 * Filters ticket types by category with two flags. Without loyaltyOk, LOYALTY types are hidden.
 * With loyaltyOnly, every non-LOYALTY type is hidden.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.framework.model.SessionTicketType;

import unnamed.OrderPurchaseType;
import com.google.common.base.Predicate;

public class LoyaltyTicketTypePredicate implements Predicate<SessionTicketType> {

    private boolean mLoyaltyOk;
    private boolean mLoyaltyOnly;

    public LoyaltyTicketTypePredicate(boolean loyaltyOk, boolean loyaltyOnly) {
        this.mLoyaltyOk = loyaltyOk;
        this.mLoyaltyOnly = loyaltyOnly;
    }

    @Override
    public boolean apply(SessionTicketType ticketType) {
        // The checks only ever clear show, so loyaltyOk false together with loyaltyOnly true hides
        // every type.
        boolean show = true;
        if (!mLoyaltyOk && ticketType.getTicketCategory() == OrderPurchaseType.LOYALTY) {
            show = false;
        }
        if (mLoyaltyOnly && ticketType.getTicketCategory() != OrderPurchaseType.LOYALTY) {
            show = false;
        }
        return show;
    }
}

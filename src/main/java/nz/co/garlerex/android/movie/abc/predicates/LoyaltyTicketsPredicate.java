/*
 * Decides whether a selected-ticket tracker is shown, from its ticket category and two loyalty
 * flags. Voucher trackers always pass. Otherwise LOYALTY is hidden unless loyaltyOk is set. In
 * loyalty-only mode the only types kept are LOYALTY, VOUCHER and THIRD_PARTY_MEMBER_TICKETS types
 * marked available for loyalty members only.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.adapters.TicketListAdapter.VoucherTicketTracker;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;

import unnamed.OrderPurchaseType;
import com.google.common.base.Predicate;

public class LoyaltyTicketsPredicate implements Predicate<TicketTracker> {

    private boolean mLoyaltyOk;
    private boolean mLoyaltyOnly;

    public LoyaltyTicketsPredicate(boolean loyaltyOk, boolean loyaltyOnly) {
        this.mLoyaltyOk = loyaltyOk;
        this.mLoyaltyOnly = loyaltyOnly;
    }

    @Override
    public boolean apply(TicketTracker ticketTracker) {
        boolean show = true;
        SessionTicketType ticketType = ticketTracker.getType();

        // voucher tickets are never filtered out
        if (ticketTracker instanceof VoucherTicketTracker) {
            return show;
        }

        if (!mLoyaltyOk && ticketType.getTicketCategory() == OrderPurchaseType.LOYALTY) {
            show = false;
        }

        if (mLoyaltyOnly && ticketType.getTicketCategory() != OrderPurchaseType.LOYALTY
                && ticketType.getTicketCategory() != OrderPurchaseType.VOUCHER
                && ticketType.getTicketCategory() != OrderPurchaseType.THIRD_PARTY_MEMBER_TICKETS) {
            show = false;
        }

        // Third-party member tickets get past the previous check; in loyalty-only mode they stay
        // only when IsAvailableForLoyaltyMembersOnly is set.
        if (mLoyaltyOnly && ticketType.getTicketCategory() == OrderPurchaseType.THIRD_PARTY_MEMBER_TICKETS &&
                !ticketType.IsAvailableForLoyaltyMembersOnly) {
            show = false;
        }

        return show;
    }
}

/*
 * Checks a proposed ticket addition against rules in a fixed order: the overall ticket limit, the
 * per-type limit, the loyalty balance, the loyalty quantity and loyalty-only purchase mode. The
 * first rule broken shows its error through the presenter and returns false. true means every rule
 * passed.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import unnamed.OrderPurchaseType;
import com.google.inject.Inject;

public class TicketValidationService implements ITicketValidationService {

    private final AppSettings settings;
    private final IErrorPresenter errorPresenter;
    private final LoyaltyService loyaltyService;

    @Inject
    public TicketValidationService(AppSettings settings, IErrorPresenter errorPresenter,
        LoyaltyService loyaltyService) {
        this.settings = settings;
        this.errorPresenter = errorPresenter;
        this.loyaltyService = loyaltyService;
    }

    @Override
    public boolean isTicketSelectionValid(SelectedTickets selectedTickets, SessionTicketType ticketType,
        int numberOfTickets) {
        int movieMaxTicketLimit = settings.getMaxTicketsAllowed();
        int maxTicketLimitPerOrder = ticketType.QuantityAvailablePerOrder;

        // Both count limits apply only when the configured maximum is zero or more; a negative
        // value skips them.
        if (movieMaxTicketLimit >= 0) {
            // check movie max ticket limit
            int totalTickets = selectedTickets.getTotalCountExcludingVouchers();

            SelectedTickets.TicketTracker tracker = selectedTickets.getTicketTracker(ticketType.TicketTypeCode);
            int presentCount = (tracker == null)
                ? 0 : tracker.getTicketCount();

            // This compares tickets already selected, excluding vouchers, and ignores the
            // requested count: with a limit of 8, 8 selected fails while 7 passes.
            boolean maxTicketLimitReached = totalTickets >= movieMaxTicketLimit;
            if (maxTicketLimitReached) {
                errorPresenter.showError(2131690543);
                return false;
            }

            // check ticket limit per order
            int total = presentCount + numberOfTickets;
            boolean tooManyTickets = total > maxTicketLimitPerOrder;
            if (tooManyTickets) {
                errorPresenter.showError(2131690542, ticketType.Description);
                return false;
            }
        }

        // check to see if the user would exceed their loyalty balance for this transaction
        double availableBalance = loyaltyService.getLoyaltyBalance(ticketType.LoyaltyBalanceTypeId);
        double currentLoyaltyCost = selectedTickets.getTotalLoyaltyPoints(ticketType.LoyaltyBalanceTypeId);
        if (ticketType.LoyaltyPointsCost != null && ticketType.LoyaltyPointsCost > 0) {
            currentLoyaltyCost += ticketType.LoyaltyPointsCost;
        }
        if (availableBalance < currentLoyaltyCost) {
            errorPresenter.showError(2131690548);
            return false;
        }

        // check the loyalty quantity limit for loyalty only tickets
        if (ticketType.IsAvailableAsLoyaltyRecognitionOnly ||
            ticketType.IsAvailableForLoyaltyMembersOnly) {
            // A null or negative loyalty quantity means no quantity limit.
            if (ticketType.LoyaltyQuantityAvailable != null &&
                ticketType.LoyaltyQuantityAvailable >= 0) {

                int currentLoyaltyCount = selectedTickets.getTotalLoyaltyCount(ticketType.LoyaltyBalanceTypeId);

                if (currentLoyaltyCount >= ticketType.LoyaltyQuantityAvailable) {
                    errorPresenter.showError(2131690542, ticketType.Description);
                }

                if (currentLoyaltyCount >= ticketType.LoyaltyQuantityAvailable) {
                    return false;
                }
            }
        }

        // when only loyalty purchases are allowed, reject tickets that are neither loyalty only nor vouchers
        if (settings.getAllowLoyaltyPurchasesOnly()) {

            // In loyalty-only mode, members-only types and vouchers pass and every other type is
            // rejected.
            boolean canAlwaysPurchaseNonLoyaltyTickets = ticketType.IsAvailableForLoyaltyMembersOnly ||
                ticketType.getTicketCategory() == OrderPurchaseType.VOUCHER;

            if (!canAlwaysPurchaseNonLoyaltyTickets) {
                errorPresenter.showError(2131690547);

                return false;
            }
        }

        return true;
    }
}

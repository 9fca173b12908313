package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;

/**
 * Decides whether an order includes concession items that have to be picked up.
 */
public class ConcessionItemDeliveryModeHelper {


    /**
     * Returns false if the booking is null, has no concessions or is concession-only;
     * otherwise whether any of its items is set for pick-up.
     */
    public static boolean includeItemsForPickUp(Booking currentOrder) {
        if (currentOrder == null || currentOrder.concessions == null || currentOrder.concessions.isEmpty()) {
            return false;
        }

        if (currentOrder.isConcessionOnlyBooking()) {
            return false;
        }

        for (BookingConcession itemDetail : currentOrder.concessions) {
            // delivery option 2 marks a pick-up item
            if (itemDetail.deliveryOption == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as one selection is pick-up, either directly (mode 2) or through mode 3
     * with the order's delivery mode set to 2; null selections give false.
     */
    public static boolean includeItemsForPickup(OrderState orderState, SelectedConcessions selectedConcessions) {
        if (selectedConcessions != null) {
            for (Selection selection : selectedConcessions.getSelections()) {
                switch (selection.getConcession().getAvailableDeliveryMode()) {
                    case 2:
                        return true;
                    // There is no break here, but it is the last case, so falling out of the inner
                    // switch moves on to the next selection.
                    case 3:
                        // mode 3 follows the delivery mode chosen for the order
                        switch (orderState.getConcessionDeliveryMode().getValue()) {
                            case 2:
                                return true;
                        }
                }
            }
        }

        return false;
    }
}

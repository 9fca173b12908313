/*
 * Works out how many tickets of one type the user may pick. It combines the per-order limit for
 * that ticket type with the room left under the session maximum, where vouchers are not counted
 * toward the session total.
 */
package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;

public class TicketUtils {

  public static int getMaxTicketSelections(TicketingSettings settings, OrderState orderState, SelectedTickets.TicketTracker tracker) {
    int sessionCount = settings.getMaxTicketsAllowed() - orderState.getSelectedTickets().getValue().getTotalCountExcludingVouchers();

    if (tracker.getTicketCount() == 0) {
      if (sessionCount == 0) {
        return 0;
      }
      if (tracker.getType().QuantityAvailablePerOrder <= sessionCount) {
        return tracker.getType().QuantityAvailablePerOrder;
      }
      return sessionCount;
    } else {
      // Here the total already includes this type's own tickets, so sessionCount plus its count is
      // this type's room. Example: the maximum is 10, 4 are selected and 3 of them are this type,
      // with a limit of 8. Then sessionCount is 6, 6 + 3 = 9 exceeds 8, and the method returns 8.
      if ((sessionCount + tracker.getTicketCount()) <= tracker.getType().QuantityAvailablePerOrder) {
        return sessionCount + tracker.getTicketCount();
      } else if ((tracker.getType().QuantityAvailablePerOrder - tracker.getTicketCount()) < sessionCount) {
        return tracker.getType().QuantityAvailablePerOrder;
      }
      if(sessionCount <= tracker.getTicketCount()){
        return tracker.getTicketCount();
      }
      return sessionCount;
    }
  }

}

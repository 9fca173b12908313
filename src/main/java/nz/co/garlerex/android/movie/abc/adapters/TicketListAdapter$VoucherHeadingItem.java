/*
 * Sentinel tracker with an empty ticket type that marks the voucher entry row in the adapter's
 * list.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import nz.co.garlerex.android.framework.model.SessionTicketType;

public class TicketListAdapter$VoucherHeadingItem extends TicketListAdapter.VoucherTicketTracker {
    public TicketListAdapter$VoucherHeadingItem() {
        super(new SessionTicketType());
    }
}

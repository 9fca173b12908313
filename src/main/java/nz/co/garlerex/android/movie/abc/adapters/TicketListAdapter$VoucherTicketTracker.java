package nz.co.garlerex.android.movie.abc.adapters;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets$TicketTracker;

/**
 * Tracker subtype for voucher rows, kept apart from ordinary ticket trackers.
 */
public class TicketListAdapter$VoucherTicketTracker extends SelectedTickets$TicketTracker {

    public TicketListAdapter$VoucherTicketTracker(SessionTicketType type) {
        super(type);
    }
}

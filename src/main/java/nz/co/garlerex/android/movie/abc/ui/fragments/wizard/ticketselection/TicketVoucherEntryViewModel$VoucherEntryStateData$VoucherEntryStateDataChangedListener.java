package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

/**
 * Notified whenever the voucher entry state changes, so the owner can save it again.
 */
public interface TicketVoucherEntryViewModel$VoucherEntryStateData$VoucherEntryStateDataChangedListener {
        void onVoucherEntryStateDataChanged();
    }

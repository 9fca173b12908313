package nz.co.garlerex.android.movie.abc.adapters;

import nz.co.garlerex.android.framework.model.SessionTicketType;

/**
 * Host callbacks for quantity changes, voucher add and remove, and barcode scan success.
 */
public interface TicketListAdapter$TicketSelectionChangeListener {
    public void handleTicketSelectionChanged(SessionTicketType ticketType, int previousValue, int newValue);

    public void notifyVoucherAdded();

    public void notifyVoucherRemoved();

    public void notifyBarcodeScanSuccessful();
}

package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import unnamed.TicketDetails;

/**
 * Data and actions the voucher entry view needs: field length limits, saved entry state, and the
 * voucher list adapter.
 */
public interface TicketVoucherEntryViewModel {
    int getVoucherMaxLength();

    /**
     * A value of zero or less means the PIN field has no length limit.
     */
    int getPinMaxLength();

    TicketVoucherEntryViewModel$VoucherEntryStateData getVoucherEntryStateData();

    void restoreVoucherEntryState(final TicketVoucherEntryViewModel$VoucherEntryStateData voucherEntryStateData);

    VoucherRecyclerViewAdapter getAdapter();

    void reloadVouchers();

    void requestValidateVoucher(final String barcode, final String pin);

    void requestRemoveVoucher(final TicketDetails voucherTicket);
}

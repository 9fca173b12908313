/*
 * A voucher-entry view that also serves as the view model's input-field manager and progress
 * listener; it receives its view model, shows a voucher list, and can export and restore its entry
 * state.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import java.util.List;

import unnamed.TicketDetails;

public interface TicketVoucherEntryView
    extends TicketVoucherEntryViewModelImpl.InputFieldManager,
    TicketVoucherEntryViewModelImpl.ProgressListener {

    void setVouchers(List<TicketDetails> vouchers);

    void reloadVouchers();

    void setViewModel(TicketVoucherEntryViewModel viewModel);

    TicketVoucherEntryViewModel.VoucherEntryStateData getVoucherEntryStateData();

    void restoreVoucherEntryState(TicketVoucherEntryViewModel.VoucherEntryStateData data);
}

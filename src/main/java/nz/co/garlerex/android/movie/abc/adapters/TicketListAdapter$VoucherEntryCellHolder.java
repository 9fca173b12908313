/*
 * Wraps the voucher entry row, whose item view the adapter builds in code as a
 * TicketVoucherEntryViewImpl. Each method forwards to that view, and does nothing or returns null
 * if the item view is some other type. The adapter keeps this holder to read the live entry state,
 * and restores saved state into it on each bind.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryView;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModel;

import android.support.v7.widget.RecyclerView;

class TicketListAdapter$VoucherEntryCellHolder extends RecyclerView.ViewHolder {
    public TicketListAdapter$VoucherEntryCellHolder(View itemView) {
        super(itemView);
    }

    public void reloadVouchers() {
        if (itemView instanceof TicketVoucherEntryView) {
            TicketVoucherEntryView view = (TicketVoucherEntryView) itemView;
            view.reloadVouchers();
        }
    }

    public TicketVoucherEntryViewModel.VoucherEntryStateData getVoucherEntryStateData() {
        if (itemView instanceof TicketVoucherEntryView) {
            TicketVoucherEntryView view = (TicketVoucherEntryView) itemView;
            return view.getVoucherEntryStateData();
        }

        return null;
    }

    public void restoreVoucherEntryState(TicketVoucherEntryViewModel.VoucherEntryStateData entryStateData) {
        if (itemView instanceof TicketVoucherEntryView) {
            TicketVoucherEntryView view = (TicketVoucherEntryView) itemView;
            view.restoreVoucherEntryState(entryStateData);
        }
    }
}

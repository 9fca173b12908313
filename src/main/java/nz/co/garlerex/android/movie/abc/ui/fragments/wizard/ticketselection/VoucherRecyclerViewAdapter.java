/*
 * Shows the voucher tickets of the current order as RecyclerView rows, each bound by data binding
 * to one ticket, with a remove action and a price that adds the fee override. The list is built in
 * the constructor and in reloadVoucherList by scanning the order state's selected tickets for
 * voucher-category trackers. setVoucherList, addVoucher and removeVoucher change the held list and
 * then refresh every row. One currency formatter is created lazily and shared by all rows.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.databinding.ListTicketVoucherItemBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;

import android.support.v7.widget.RecyclerView;
import android.databinding.DataBindingUtil;
import unnamed.OrderPurchaseType;
import unnamed.TicketDetails;

public class VoucherRecyclerViewAdapter extends
		RecyclerView.Adapter<VoucherRecyclerViewAdapter.VoucherItemViewHolder>
{
	/**
	 * getVoucherList exposes this list, and addVoucher and removeVoucher edit it in place, so a
	 * list passed to setVoucherList must support add and remove; getVouchersFromOrderState returns
	 * an ArrayList.
	 */
	private List<TicketDetails> voucherList;
	private final OrderState orderState;
	private final FeeService feeService;
	/**
	 * Row click listeners send removal requests here.
	 */
	final TicketVoucherEntryViewModel ticketVoucherEntryVM;

	// Guards lazy creation of the currency formatter
	private final Object currencyFormatterLock = new Object();
	private CurrencyDisplayFormatting currencyDisplayFormatting;

	public VoucherRecyclerViewAdapter(
			final TicketVoucherEntryViewModel ticketVoucherEntryVM,
			final OrderState orderState,
			final FeeService feeService)
	{
		this.ticketVoucherEntryVM = ticketVoucherEntryVM;
		this.orderState = orderState;
		this.feeService = feeService;
		// Fills the rows from the order's current selection, so orderState must already hold a
		// SelectedTickets value.
		setVoucherList(getVouchersFromOrderState(orderState));
	}

	public static class VoucherItemViewHolder extends RecyclerView.ViewHolder
	{
		final VoucherRecyclerViewAdapter adapter;

		public VoucherItemViewHolder(@NonNull final VoucherRecyclerViewAdapter adapter,
		                             @NonNull final View itemView)
		{
			super(itemView);
			this.adapter = adapter;
		}
	}

	public void setVoucherList(final List<TicketDetails> voucherList)
	{
		this.voucherList = voucherList;
		// Redraws the whole list rather than notifying single item changes.
		notifyDataSetChanged();
	}

	public void addVoucher(final TicketDetails voucher)
	{
		voucherList.add(voucher);
		notifyDataSetChanged();
	}

	public void removeVoucher(final TicketDetails voucher)
	{
		// remove(Object) drops only the first equal entry, so a duplicate stays in the list.
		voucherList.remove(voucher);
		notifyDataSetChanged();
	}

	public List<TicketDetails> getVoucherList()
	{
		return voucherList;
	}

	/**
	 * Flattens every voucher-category tracker into one list in the map's value order. For example,
	 * voucher trackers holding 2 and 1 tickets plus a standard tracker give 3 rows.
	 */
	private List<TicketDetails> getVouchersFromOrderState(final OrderState orderState)
	{
		final List<TicketDetails> vouchers = new ArrayList<>();
		final SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();
		for (final TicketTracker ticketTracker : selectedTickets.getSelectedTickets().values())
		{
			if (ticketTracker.getType().getTicketCategory() == OrderPurchaseType.VOUCHER)
			{
				for (final TicketDetails voucher : ticketTracker.getTickets())
				{
					vouchers.add(voucher);
				}
			}

		}
		return vouchers;
	}

	public void reloadVoucherList()
	{
		setVoucherList(getVouchersFromOrderState(orderState));
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as zero rows.
		return voucherList != null && !voucherList.isEmpty() ? voucherList.size() : 0;
	}

	@Override
	public VoucherItemViewHolder onCreateViewHolder(
			@NonNull final ViewGroup parent,
			final int viewType)
	{
		final ListTicketVoucherItemBinding binding =
				(ListTicketVoucherItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
				        R.layout.list_ticket_voucher_item,
				        parent,
				        false);

		// The binding is not stored on the holder; onBindViewHolder gets it back from the root
		// view with DataBindingUtil.getBinding.
		return new VoucherItemViewHolder(this, binding.getRoot());
	}

	@Override
	public void onBindViewHolder(VoucherItemViewHolder holder, final int position)
	{
		final TicketDetails ticket = voucherList.get(position);
		final ListTicketVoucherItemBinding binding =
				(ListTicketVoucherItemBinding) DataBindingUtil.getBinding(holder.itemView);

		// A null entry leaves the recycled row's earlier ticket, price and listener as they were.
		if (ticket != null)
		{
			binding.setTicket(ticket);

			// The listener is set again on each bind. It reads binding.getTicket() at click time,
			// so a recycled row removes the ticket it shows now.
			binding.ticketVoucherItemRemoveText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					ticketVoucherEntryVM.requestRemoveVoucher(binding.getTicket());
					// The click does not edit this adapter's list; a row goes away only after
					// removeVoucher, setVoucherList or reloadVoucherList runs.
					notifyDataSetChanged();
				}
			});

			// For example, PriceCents 1500 with a fee override of 150 gives 1650, which is shown
			// formatted. A sum of 0 or less hides the price view.
			final long priceCents = ticket.PriceCents + feeService.getFeeOverride();
			if (priceCents > 0)
			{
				binding.listTicketVoucherRowPrice.setText(formatTicketPrice((int)priceCents));
				binding.listTicketVoucherRowPrice.setVisibility(View.VISIBLE);
			}
			else
			{
				binding.listTicketVoucherRowPrice.setVisibility(View.GONE);
			}
		}

	}

	private String formatTicketPrice(final int price)
	{
		return getCurrencyDisplayFormatter().formatCurrency(null, price);
	}

	private CurrencyDisplayFormatting getCurrencyDisplayFormatter()
	{
		// Locking ensures that concurrent first calls create only one formatter.
		synchronized (currencyFormatterLock)
		{
			if (currencyDisplayFormatting == null)
			{
				currencyDisplayFormatting = new CurrencyDisplayFormatting("");
			}

			return currencyDisplayFormatting;
		}
	}
}

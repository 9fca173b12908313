/*
 * Shows the selectable tickets for the order's current session in a list fragment, backed by a
 * TicketListAdapter built in onActivityCreated from the session id held in OrderState. Voucher
 * entry state and the RecyclerView layout manager state are written to the Bundle in
 * onSaveInstanceState and read back when the adapter is rebuilt. The host drives the list through
 * thin forwarding methods for totals, filters, controls and reloading. An Otto subscription reacts
 * to finished ticket price fetches. Most forwarding methods use the adapter without a null check,
 * so they rely on onActivityCreated having run first.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.TicketListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.TicketListAdapter.ITicketListScrollManager;
import nz.co.garlerex.android.movie.abc.adapters.TicketListAdapter.TicketSelectionChangeListener;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarManagerProvider;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetTicketPricesNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaListFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModel.VoucherEntryStateData;

import com.google.inject.Inject;
import unnamed.Logger2;
import com.google.common.base.Predicate;
import com.squareup.otto.Subscribe;

public class TicketListComponent extends VistaListFragment<TicketTracker> implements ITicketListScrollManager {

    private TicketListAdapter mTicketListAdapter;

    /**
     * Kept here so that a listener set before the adapter exists is handed to it when
     * onActivityCreated creates the adapter.
     */
    private TicketSelectionChangeListener mTicketSelectionChangeListener;
    /**
     * Bundle key for the layout manager's scroll state, written in onSaveInstanceState and read in
     * restoreRecyclerViewState.
     */
    public static String RECYCLER_VIEW_LAYOUT_MANAGER_STATE_KEY = "recyclerViewLayoutManagerStateKey";

    @Inject
    private DataProvider dataProvider;
    @Inject
    private OrderState mOrderState;
    @Inject
    private UiFlowSettings mUiFlowSettings;
    @Inject
    private LoyaltySettings mLoyaltySettings;
    @Inject
    private ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

    public static TicketListComponent newInstance() {
        return new TicketListComponent();
    }

    @Override
    protected String getContentDescription() {
        return "Tickets List";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The indexing session id serves as the order id given to the adapter.
        String orderId = mOrderState.getIndexingSessionId().getValue();

        VoucherEntryStateData voucherEntryStateData = VoucherEntryStateData.restoreFromBundle(savedInstanceState);
        mTicketListAdapter = new TicketListAdapter(getActivity(), getEmptyViewContainer(), orderId, voucherEntryStateData, this);
        mTicketListAdapter.addHeader(0);
        mTicketListAdapter.setTicketSelectionChangeListener(mTicketSelectionChangeListener);
        // If ticket data is not available, the exception is only logged and the list is still
        // attached. The footer step is then left to onNewTickets when a price fetch finishes.
        try {
            if (!dataProvider.getTicketData().getTicketsForSession(mOrderState.getIndexingSessionId().getValue()).isEmpty()) {
                addTotalsFooter();
            }
        } catch (NoDataAvailableException e) {
            Logger2.logError(e, "onActivityCreated");
        }

        setListAdapter(mTicketListAdapter);
        // Scroll state is restored only after the adapter has been attached through
        // setListAdapter.
        restoreRecyclerViewState(savedInstanceState);
    }

    private void restoreRecyclerViewState(Bundle savedInstanceState) {
        // Either the Bundle or the stored Parcelable can be null, for example on first creation.
        // In that case the list keeps its default position.
        if (savedInstanceState != null) {
            Parcelable listState = savedInstanceState.getParcelable(RECYCLER_VIEW_LAYOUT_MANAGER_STATE_KEY);
            if (listState != null) {
                restoreRecyclerViewLayoutManagerState(listState);
            }
        }
    }


    private void addTotalsFooter() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is still null if state is saved before onActivityCreated has run, so voucher
        // state is skipped then. The layout manager state is written either way.
        if (mTicketListAdapter != null) {
            mTicketListAdapter.getVoucherStateData().saveToBundle(outState);
        }

        outState.putParcelable(RECYCLER_VIEW_LAYOUT_MANAGER_STATE_KEY, getRecyclerViewLayoutManagerState());
    }

    /**
     * Ignored until the adapter exists; after that the values are forwarded unchanged.
     */
    public void setTotals(int tickets, int surchargeCount, double total) {
        if (mTicketListAdapter != null) {
            mTicketListAdapter.setTotals(tickets, surchargeCount, total);
        }
    }

    /**
     * Uses the adapter directly, so this method and the forwarding methods below must only be
     * called after onActivityCreated.
     */
    public void updateFilters() {
        mTicketListAdapter.updateFilters();
    }

    public void enableControls() {
        mTicketListAdapter.enableControls();
    }

    public void disableControls() {
        mTicketListAdapter.disableControls();
    }

    @Override
    public void setFilters(List<Predicate<TicketTracker>> filters) {
        mTicketListAdapter.setFilter(filters);
    }

    @Override
    protected TicketTracker getItem(int position) {
        return mTicketListAdapter.getItem(position);
    }

    /**
     * Stores the listener for the adapter created later and also applies it to an existing
     * adapter, so it works whether it is called before or after onActivityCreated.
     */
    public void setTicketSelectionChangeListener(TicketSelectionChangeListener ticketSelectionChangeListener) {
        this.mTicketSelectionChangeListener = ticketSelectionChangeListener;
        if (mTicketListAdapter != null) {
            mTicketListAdapter.setTicketSelectionChangeListener(ticketSelectionChangeListener);
        }
    }

    @Subscribe
    public void onNewTickets(GetTicketPricesNotification getTicketPricesTaskNotification) {
        // Only the Finished state triggers the totals footer step; every other state falls through
        // the switch with no action.
        switch (getTicketPricesTaskNotification.getState().state) {
            case Finished:
                addTotalsFooter();
                break;
        }
    }

    public void handleBarcodeScanSuccessful() {
        // Scrolls to the last adapter position, so 5 items give position 4. The count check stops
        // an empty list from scrolling to -1.
        if (mTicketListAdapter != null && mTicketListAdapter.getItemCount() > 0) {
            scrollToPosition(mTicketListAdapter.getItemCount() - 1);
        }
    }

    public void reloadTickets() {
        if (mTicketListAdapter != null) {
            // Filters are reapplied after the fetch so the new ticket data is shown through the
            // current filter set.
            mTicketListAdapter.retrieveTicketData();
            updateFilters();
        }
    }

    public void onHidden() {
        mTicketListAdapter.clearVoucherEntryStateData();
    }

}

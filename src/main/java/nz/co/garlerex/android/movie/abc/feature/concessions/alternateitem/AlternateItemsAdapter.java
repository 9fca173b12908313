/*
 * Feeds a RecyclerView that lets the user pick quantities of a sale item's alternate items.
 * setSelection hands the chosen ParentSelection to AlternateItemsModel, which rebuilds the row
 * list and adopts the selection's quantity map. View types are the ordinals of Rows, and
 * onCreateViewHolder maps them back to a row kind. A spinner change goes through
 * onAlternateItemSelected, which stores the count, redraws every row and notifies the weakly held
 * Listener. setSelection must run before binding or state calls, since those read
 * currentSelection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.RowBuilder;
import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.DeliverySeatsHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Footer;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Header;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.MultipleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.OrderCommentHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ParentSelection;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

import com.google.inject.Inject;
import unnamed.SaleItem;
import unnamed.AlternateItem;
import android.support.v7.widget.RecyclerView;

public class AlternateItemsAdapter extends VistaAdapter<ConcessionItemWithQuantity, RecyclerView.ViewHolder> {

    /**
     * Owns the row list and the quantities; every row lookup and count in this class goes through
     * it.
     */
    private final AlternateItemsModel model = new AlternateItemsModel();
    /**
     * Held weakly so the adapter does not keep its listener reachable; an unset or cleared
     * reference just skips the notification.
     */
    public WeakReference<Listener> listener;
    public boolean showPrice;
    private DeliverySeatsController deliverySeatsController;
    /**
     * Size reported for the order timer, used by the header row to offset its description.
     */
    private int timerWidth;
    private int timerHeight;
    private final Context context;

    @Inject
    StringResources stringResources;

    ParentSelection currentSelection;

    @Inject
    CurrencyDisplayFormatting currencyDisplayFormatting;

    private final OrderState orderState;
    public AlternateItemsAdapter(Context context, OrderState orderState) {
        super(context, null);
        this.context = context;
        this.orderState = orderState;
        deliverySeatsController = new DeliverySeatsController(orderState, stringResources);
    }

    public boolean anySelected() {
        return model.anySelected();
    }

    public void setSelection(ParentSelection selection) {
        currentSelection = selection;
        // The seat delivery and comment rows are only added when the controller reports delivery
        // available and the order's delivery mode value is not 2. The model rebuilds all rows from
        // scratch here.
        model.setItem((SaleItem) currentSelection.getConcession(), deliverySeatsController.isAvailable() && orderState.getConcessionDeliveryMode().getValue() != 2);
        // The model keeps this map object itself, so later count changes are written into the map
        // the selection returned.
        model.setSelections(currentSelection.getSelectionMap());
        deliverySeatsController.setConcessionSelection(currentSelection);
        showPrice = !selection.getConcession().getShowPrice();
    }

    public ParentSelection getSelection() {
        return currentSelection;
    }

    public int getQuantity(String itemId) {
        return model.getQuantity(itemId);
    }

    /**
     * Requires a prior setSelection, since getSelection returns null until then.
     */
    public void saveState(Bundle bundle) {
        getSelection().saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        ParentSelection selection = getSelection();
        selection.restoreState(bundle);
        // Reapplying the restored selection rebuilds the rows and points the model at the restored
        // quantity map.
        setSelection(selection);
    }

    @Override
    public void populateAdapterFromDataProvider() {
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder turns it back with
        // Rows.values(), so both sides depend on the same Rows order.
        return model.getItemViewType(position).ordinal();
    }

    public void addExtraSpaceForDescription(int width, int height) {
        this.timerWidth = width;
        this.timerHeight = height;

        // Only the header row uses the timer size, so only row 0 is redrawn, and only when it is a
        // header.
        if (model.getItemViewType(0) == Rows.Header) {
            notifyItemChanged(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());

        RecyclerView.ViewHolder holder = RowBuilder.newInstance(Rows.values()[viewType], inflater, parent);

        // The controller is given the seat row's view once, when the holder is created, not on
        // each bind.
        if (holder instanceof DeliverySeatsHolder) {
            deliverySeatsController.setView(holder.itemView, inflater);
        }

        if (holder instanceof OrderCommentHolder) {
            TextView commentText = (TextView)holder.itemView.findViewById(R.id.order_comment);
            commentText.setText(currentSelection.getComment());

            // The watcher reads currentSelection at each edit, so the text goes to whichever
            // selection is current at that moment.
            commentText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    currentSelection.setComment(editable.toString());
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Rows viewType = model.getItemViewType(position);
        switch (viewType) {
            case Header: {
                Header header = (Header)holder;
                header.drawTitleOptions(context, currentSelection.getConcession());
                header.offsetDescription(timerWidth, timerHeight);
            }

            break;
            case Footer: {
                Footer footer = (Footer)holder;

                // Sum of price times count over all alternates, in cents, formatted for the
                // order's cinema; e.g. 2 × 350 plus 1 × 500 gives 1200.
                int cents = model.getTotalCosts();
                String currencyPrice = currencyDisplayFormatting.formatCurrency((String)orderState.getCinemaId().getValue(), cents);
                String totalText = getActivityContext().getString(R.string.input_price_as_total, currencyPrice);
                footer.totalsText.setText(totalText);
            }

            break;
            case MultipleSelectionRow: {
                MultipleSelectionRow alternate = (MultipleSelectionRow)holder;
                alternate.context = context;
                alternate.cinemaId = (String) orderState.getCinemaId().getValue();
                final AlternateItem alternateItem = model.getAlternateItem(position);
                int quantity = model.getCount(alternateItem.Id);

                // A stored count above 5 becomes the row's maxQuantity so the row can show it;
                // e.g. a count of 7 sets maxQuantity to 7.
                if (quantity > 5)
                    alternate.maxQuantity = quantity;

                alternate
                    .setShowPrice(showPrice)
                    .drawConcession(alternateItem, quantity);

                // The spinner's selected index is taken as the quantity, and position is the row
                // captured at bind time.
                alternate.setSpinnerListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int quantity, long l) {
                        onAlternateItemSelected(position, quantity);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            break;
            default: {

            }
        }
    }

    final void onAlternateItemSelected(int position, int quantity) {
        final AlternateItem alternateItem = model.getAlternateItem(position);
        // Leaving early when the count is unchanged avoids a full redraw and a duplicate listener
        // event.
        if (quantity == model.getCount(alternateItem.Id)) return;

        model.setCount(alternateItem.Id, quantity);
        // Redraws every row, including the footer, so the total follows the new count.
        notifyDataSetChanged();
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                l.onSelectionChanged(new SelectionChangedEvent());
            }
        }
    }

    /**
     * Told after each stored quantity change; the event carries no data.
     */
    interface Listener {
        void onSelectionChanged(SelectionChangedEvent event);
    }

    class SelectionChangedEvent {
    }
}

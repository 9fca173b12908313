/*
 * Drives a RecyclerView that lets the user configure a package concession. PackageListModel
 * flattens the chosen sale item into typed rows, and this adapter creates and binds a holder for
 * each row type against the shared PackageSelection. setSelection must run before any row is
 * bound, because binding and every change handler dereference currentSelection. Spinner and radio
 * callbacks go to the three change handlers, which update the selection, rebind all rows with
 * notifyDataSetChanged and then notify the weakly held Listener. The delivery-seats row is handed
 * to a DeliverySeatsController that is given the same selection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.packageitem;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.RowBuilder;
import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.DeliverySeatsHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Footer;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Header;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.MultipleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.OrderCommentHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SectionHeader;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SingleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.utils.SpinnerUtils;

import unnamed.AlternateItem;
import unnamed.PackageItem;
import android.support.v7.widget.RecyclerView;
import unnamed.SaleItem;

public class PackageListAdapter extends VistaAdapter<Object, RecyclerView.ViewHolder> {
    private final PackageListModel model;
    private final Context context;
    private final OrderState orderState;
    private final CurrencyDisplayFormatting currencyFormatter;

    /**
     * Size last passed to addExtraSpaceForDescription, applied to the Header's description offset
     * on each bind; both are zero until that call.
     */
    private int timerWidth;
    private int timerHeight;
    private DeliverySeatsController deliverySeatsController;

    interface Listener {
        void onSelectionChanged(SelectionChangedEvent event);

        void onQuantityChanged(QuantityChangedEvent event);
    }

    /**
     * A weak reference does not keep the listener reachable, so each handler checks both the field
     * and its referent for null before calling back.
     */
    public WeakReference<Listener> listener;
    /**
     * Passed to the currency formatter when the Footer total is bound; a public field that the
     * caller sets.
     */
    public String cinemaId;


    public PackageListAdapter(Context context, CurrencyDisplayFormatting currencyFormatter,
                              OrderState orderState, StringResources stringResources) {
        super(context, null);
        model = new PackageListModel();
        this.context = context;
        this.currencyFormatter = currencyFormatter;
        this.orderState = orderState;
        deliverySeatsController = new DeliverySeatsController(orderState, stringResources);
    }

    /**
     * Null until setSelection is called; saveState, restoreState, row creation and binding all
     * dereference it.
     */
    PackageSelection currentSelection;

    public void setSelection(PackageSelection selection) {
        currentSelection = selection;

        // Rebuilds the rows from the concession; delivery rows are requested only when the
        // controller reports availability and the delivery mode's value is not 2. This does not
        // notify the RecyclerView itself.
        model.setItem((SaleItem) selection.getConcession(),
                deliverySeatsController.isAvailable()
                        && (int) orderState.getConcessionDeliveryMode().getValue() != 2);
        // The controller is given the same selection object only after the rows have been rebuilt.
        deliverySeatsController.setConcessionSelection(selection);
    }

    public PackageSelection getSelection() {
        return currentSelection;
    }

    public void saveState(Bundle outState) {
        getSelection().saveState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Restores into the existing selection, so setSelection must already have run;
        // setSelection is then repeated to rebuild the rows from the restored state.
        currentSelection.restoreState(savedInstanceState);
        setSelection(currentSelection);
    }


    public void addExtraSpaceForDescription(int width, int height) {
        timerWidth = width;
        timerHeight = height;
        // Position 0 is read without a size check, so the model needs at least one row; only a
        // Header at the top is rebound.
        if (model.getItemViewType(0) == Rows.Header) {
            // Rebind the header so its description is offset by the new timer size
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, and onCreateViewHolder maps it back with
        // Rows.values()[viewType].
        return model.getItemViewType(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object service = getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflater = (LayoutInflater) service;

        RecyclerView.ViewHolder holder = RowBuilder.newInstance(Rows.values()[viewType], inflater, parent);

        // The controller owns the delivery-seats view, which is why onBindViewHolder does nothing
        // for that row.
        if (holder instanceof DeliverySeatsHolder) {
            deliverySeatsController.setView(holder.itemView, inflater);
        }

        if (holder instanceof OrderCommentHolder) {
            // The comment field is filled once, when the holder is created, not on bind;
            // afterwards each edit is written back to whichever selection is current at that
            // moment.
            TextView field = (TextView) holder.itemView.findViewById(R.id.order_comment);
            field.setText(currentSelection.getComment());
            field.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    currentSelection.setComment(s.toString());
                }
            });
        }

        if (holder instanceof MultipleSelectionRow) {
            MultipleSelectionRow multipleSelectionRow = (MultipleSelectionRow) holder;
            multipleSelectionRow.setShowPoints(false);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderGeneric, final int position) {

        Rows type = model.getItemViewType(position);
        AlternateItem option;
        PackageItem packageChildItem;
        int quantity;
        // True when the next row starts a new section; the final row of the list always yields
        // false.
        boolean isLastItem = model.isLastItemInSection(position);

        switch (type) {
            case Header:
                Header header = (Header) holderGeneric;
                header.context = context;
                header.drawConcession(currentSelection.getConcession(),
                        currentSelection.getQuantity());
                // The listener is reattached on every bind, and the spinner index is taken as the
                // new package quantity; onQuantityChanged returns early when the value is
                // unchanged.
                header.setQuantitySpinnerListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int newQuantity, long id) {
                        onQuantityChanged(newQuantity);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                header.offsetDescription(timerWidth, timerHeight);
                break;
            case SectionHeader:
                SectionHeader sectionHeader = (SectionHeader) holderGeneric;
                sectionHeader.context = context;
                packageChildItem = model.getPackageChildItem(position);
                // Total chosen across every option of this package child item.
                quantity = currentSelection.getQuantity(packageChildItem.Id);
                sectionHeader.drawConcession(model.getPackageChildItem(position), quantity);
                break;
            case MultipleSelectionRow:
                MultipleSelectionRow multipleSelectionRow = (MultipleSelectionRow) holderGeneric;
                multipleSelectionRow.context = context;

                packageChildItem = model.getPackageChildItem(position);
                option = model.getAlternateItem(position);
                multipleSelectionRow.lastItem = isLastItem;
                quantity = currentSelection.getQuantity(packageChildItem.Id, option.Id);
                // Capacity left in the section. For example, Quantity 3 with 2 already chosen, 1
                // of them this option, gives remaining 1 and maxQuantity 1 + 1 = 2.
                int remainingCapacity = packageChildItem.Quantity - currentSelection.getQuantity(packageChildItem.Id);

                multipleSelectionRow.maxQuantity = quantity + remainingCapacity;

                // The spinner is disabled only when the section is full and this option holds
                // none, so an option with a chosen quantity can still be lowered.
                boolean isEnabled = remainingCapacity > 0 || quantity > 0;
                SpinnerUtils.setEnabledAndAlpha(multipleSelectionRow.quantitySpinner, isEnabled);

                multipleSelectionRow.drawConcession(option, quantity);
                multipleSelectionRow.setSpinnerListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedQuantity, long id) {
                        // The captured position stays valid because every change rebinds all rows
                        // through notifyDataSetChanged.
                        onAlternateItemSelected(position, selectedQuantity);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            case SingleSelectionRow:
                SingleSelectionRow singleSelectionRow = (SingleSelectionRow) holderGeneric;

                option = model.getAlternateItem(position);
                packageChildItem = model.getPackageChildItem(position);

                singleSelectionRow.lastItem = isLastItem;

                // draw concession with selected-ness as it's considered when drawing
                singleSelectionRow.drawConcession(option,
                        currentSelection.getQuantity(packageChildItem.Id, option.Id) > 0);
                singleSelectionRow.setRadioButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAlternateItemSingleSelected(position);
                    }
                });
                break;

            case Footer:
                Footer footer = (Footer) holderGeneric;
                // Price in cents times the package quantity, for example 1250 × 2 = 2500 cents,
                // formatted for cinemaId and inserted into the total template.
                int total = currentSelection.getConcession().getPriceInCents() * currentSelection.getQuantity();
                String price = currencyFormatter.formatCurrency(cinemaId, total);
                String template = context.getString(R.string.row_concession_total);
                footer.totalsText.setText(String.format(template, price));
                break;

            case DeliverySeats:
            // Both rows are fully set up in onCreateViewHolder.
            case Comment:
                break;
            default:
                // Any Rows value not handled above is rejected.
                throw new IllegalStateException("cannot resolve type: " + type);
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void populateAdapterFromDataProvider() {
    }

    class SelectionChangedEvent {
    }

    class QuantityChangedEvent {
    }

    /**
     * Called from a radio click. Picking the option that is already selected returns early, with
     * no rebind and no callback.
     */
    final void onAlternateItemSingleSelected(int position) {
        PackageItem packageChildItem = model.getPackageChildItem(position);
        AlternateItem alternateItem = model.getAlternateItem(position);

        // if already selected do nothing
        if (0 < currentSelection.getQuantity(packageChildItem.Id, alternateItem.Id)) {
            return;
        }

        currentSelection.singleSelect(packageChildItem.Id, alternateItem.Id);

        // All rows are rebound because the radio state of the section's other options is drawn
        // from the selection.
        notifyDataSetChanged();

        if (listener != null && listener.get() != null) {
            listener.get().onSelectionChanged(new SelectionChangedEvent());
        }
    }

    /**
     * Applies a spinner change to one option, clamping it so that the section total never exceeds
     * the child item's Quantity.
     */
    final void onAlternateItemSelected(int position, int newQuantity) {
        PackageItem packageChildItem = model.getPackageChildItem(position);
        AlternateItem alternateItem = model.getAlternateItem(position);

        int oldQuantity = currentSelection.getQuantity(packageChildItem.Id, alternateItem.Id);

        if (oldQuantity == newQuantity) {
            return;
        }


        // Amount by which the section total would exceed its limit. For example, section total 2,
        // old 1, new 3 and Quantity 3 give (2 − 1 + 3) − 3 = 1, so 2 is stored and the toast
        // reports the limit of 3.
        int overflow = (currentSelection.getQuantity(packageChildItem.Id) - oldQuantity + newQuantity) - packageChildItem.Quantity;

        if (overflow > 0) {
            currentSelection.setQuantity(packageChildItem.Id, alternateItem.Id, newQuantity - overflow);
            String str = String.format(context.getString(R.string.row_concession_package_quantity_overflow), packageChildItem.Quantity);
            Toast.makeText(getActivityContext(), str, Toast.LENGTH_SHORT).show();

        } else {
            currentSelection.setQuantity(packageChildItem.Id, alternateItem.Id, newQuantity);
        }

        // Rebinding redraws the spinner with the stored, possibly clamped, value and refreshes the
        // other options' maximums.
        notifyDataSetChanged();

        if (listener != null && listener.get() != null) {
            listener.get().onSelectionChanged(new SelectionChangedEvent());
        }
    }

    /**
     * Changes the number of packages. The rebind refreshes the Header and the Footer total, and
     * this path sends a QuantityChangedEvent rather than a selection event.
     */
    final void onQuantityChanged(int newQuantity) {
        if (currentSelection.getQuantity() == newQuantity) {
            return;
        }

        currentSelection.setQuantity(newQuantity);

        notifyDataSetChanged();

        if (listener != null && listener.get() != null) {
            listener.get().onQuantityChanged(new QuantityChangedEvent());
        }
    }
}

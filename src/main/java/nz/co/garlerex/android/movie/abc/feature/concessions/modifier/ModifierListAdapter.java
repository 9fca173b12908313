/*
 * Drives a RecyclerView for configuring one concession: a header with a quantity spinner, one
 * section per modifier group drawn as spinner, checkbox or radio rows, optional seat-delivery and
 * comment rows, and a footer with the total cost. The row layout comes from ModifierListModel,
 * which setSelection rebuilds from the selection's concession, and every bind reads quantities
 * from currentSelection. User input flows through onModifierSelected, onModifierSingleSelected and
 * onQuantityChanged, which write back to the selection, notify the weakly held listener and rebind
 * every row. setSelection must run before rows are bound or state is saved or restored, because
 * those paths dereference currentSelection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier;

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
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.RowBuilder;
import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.CheckBoxRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.DeliverySeatsHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Footer;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Header;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.MultipleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.OrderCommentHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SectionHeader;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SingleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ModifierSelection;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

import unnamed.Modifier2;
import unnamed.ModifierGroup;
import android.support.v7.widget.RecyclerView;
import unnamed.SaleItem;

public class ModifierListAdapter extends VistaAdapter<Object, RecyclerView.ViewHolder> {
    public String cinemaId;
    private final Context context;
    /**
     * Held weakly so the adapter does not keep its listener alive; every notification checks both
     * the reference and its referent for null before calling it.
     */
    public WeakReference<Listener> listener;
    /**
     * Null until setSelection is called; it is the single source of quantities and the comment for
     * all bind and event paths.
     */
    ModifierSelection currentSelection;
    /**
     * Row structure only; it holds no quantities, so it changes only when setSelection rebuilds
     * it.
     */
    private final ModifierListModel model = new ModifierListModel();

    /**
     * Space the header description leaves free, stored by addExtraSpaceForDescription and applied
     * each time the header row is bound.
     */
    private int timerWidth;
    private int timerHeight;
    private final CurrencyDisplayFormatting currencyFormatter;
    private final OrderState orderState;
    private final DeliverySeatsController deliverySeatsController;

    public ModifierListAdapter(Context context,
                               CurrencyDisplayFormatting currencyDisplayFormatter,
                               OrderState orderState,
                               IComparatorFactory comparatorFactory,
                               StringResources stringResources) {
        super(context, null);
        this.context = context;
        this.currencyFormatter = currencyDisplayFormatter;
        this.orderState = orderState;
        // Its availability, together with the order's delivery mode, decides whether the model
        // adds delivery-seat and comment rows.
        deliverySeatsController = new DeliverySeatsController(orderState, stringResources);
    }

    public int getQuantity(){
        return currentSelection.getQuantity();
    }

    public void setQuantity(int quantity) {
        currentSelection.setQuantity(quantity);
    }
    
    public void setSelection(ModifierSelection selection) {
        this.currentSelection = selection;
        // Delivery rows are allowed only when the controller reports them available and the
        // delivery-mode value is not 2; the model is rebuilt here but no notify call is made.
        model.setItem((SaleItem) currentSelection.getConcession(),
                deliverySeatsController.isAvailable() && orderState.getConcessionDeliveryMode().getValue().intValue() != 2);
        deliverySeatsController.setConcessionSelection(selection);
    }

    public ModifierSelection getSelection() { 
        return currentSelection;
    }

    public void saveState(Bundle outState) {
        getSelection().saveState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        // The restored selection changes the concession and quantities, so setSelection is called
        // again to rebuild the model rows to match; currentSelection must already be set.
        currentSelection.restoreState(savedInstanceState);
        setSelection(currentSelection);
    }
    
    public void addExtraSpaceForDescription(int timerWidth, int timerHeight) {
        this.timerWidth = timerWidth;
        this.timerHeight = timerHeight;
        
        // With an empty model getItemType(0) throws, so this should follow a setSelection that
        // produced rows; only the header uses these values, so only row 0 is rebound.
        if(model.getItemType(0) == Rows.Header) {
            notifyItemChanged(0);
        }
    }
    
    /**
     * Left empty because the rows come from setSelection rather than a data provider.
     */
    @Override
    public void populateAdapterFromDataProvider() {
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from the model by position, so this adapter does not expose items through
        // getItem.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the Rows ordinal, which onCreateViewHolder turns back into a Rows value
        // through Rows.values().
        return model.getItemType(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivityContext());
        Rows row = Rows.values()[viewType];
        RecyclerView.ViewHolder rowHolder = RowBuilder.newInstance(row, layoutInflater, parent);
        // The delivery-seats row is handed to its controller once at creation; onBindViewHolder
        // does nothing for it.
        if (rowHolder instanceof DeliverySeatsHolder) {
            deliverySeatsController.setView(rowHolder.itemView, layoutInflater);
        }
        // The comment field is filled and watched only at creation, and each edit is written
        // straight into the selection, so rebinding never overwrites what the user typed.
        if(rowHolder instanceof OrderCommentHolder) {
            TextView commentEntry = (TextView) rowHolder.itemView.findViewById(R.id.order_comment);
            commentEntry.setText(currentSelection.getComment());
            commentEntry.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    currentSelection.setComment(s.toString());
                }
            });
        }
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Rows itemType = model.getItemType(position);
        switch(itemType) {
            case Header: {
                Header header = (Header) holder;
                header.context = context;
                header.drawConcession(currentSelection.getConcession(), currentSelection.getQuantity());
                // The spinner position is passed as the quantity itself, so index 3 means quantity
                // 3; onQuantityChanged ignores a repeat of the stored value.
                header.setQuantitySpinnerListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        onQuantityChanged(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                header.offsetDescription(timerWidth, timerHeight);

                break;
            }
            case MultipleSelectionRow: {
                Modifier2 modifier = model.getModifier(position);
                ModifierGroup group = model.getModifierGroup(position);
                int groupQuantity = currentSelection.getQuantity(group.Id);
                int modifierQuantity = currentSelection.getQuantity(group.Id, modifier.Id);

                MultipleSelectionRow selectionRow = (MultipleSelectionRow)holder;
                selectionRow.context = context;
                selectionRow.lastItem = model.isLastItemInSection(position);
                // The spinner may go up to the group cap minus what other modifiers in the group
                // already use; for a cap of 3 and a group total of 2 with 1 on this modifier, that
                // is 3 - 2 + 1 = 2.
                selectionRow.maxQuantity = group.MaximumQuantity - groupQuantity + modifierQuantity;
                selectionRow.cinemaId = cinemaId;
                // Disables the row only when a capped group is full and this modifier holds none,
                // so chosen modifiers stay enabled and can still be reduced; a cap of 0 never
                // disables.
                boolean disabled = group.MaximumQuantity > 0 && groupQuantity == group.MaximumQuantity && modifierQuantity == 0;
                selectionRow.setEnabled(!disabled)
                        .setShowPrice(modifier.PriceInCents != null && modifier.PriceInCents > 0)
                        .drawModifier(model.getItem(), modifier, modifierQuantity);

                selectionRow.setSpinnerListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedQuantity, long id) {
                        onModifierSelected(position, selectedQuantity);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
                
                break;
            }
            case CheckBoxRow: {

                CheckBoxRow checkBoxRow = (CheckBoxRow) holder;
                checkBoxRow.lastItem = model.isLastItemInSection(position);
                checkBoxRow.cinemaId = cinemaId;

                final Modifier2 modifier = model.getModifier(position);
                final ModifierGroup group = model.getModifierGroup(position);

                boolean modifierIsSelected = currentSelection.getQuantity(group.Id, modifier.Id) > 0;
                // A checkbox sets this modifier to 0 or 1 through the same path as the spinner rows,
                // so the group cap is applied and the listener is told.
                checkBoxRow.setCheckBoxListener((buttonView, isChecked) ->
                    onModifierSelected(position, isChecked ? 1 : 0));
                checkBoxRow.setShowPrice(modifier.PriceInCents != null && modifier.PriceInCents > 0)
                       .drawModifier(model.getItem(), modifier, modifierIsSelected);

                break;
            }
            case SingleSelectionRow: {
                SingleSelectionRow singleSelectionRow = (SingleSelectionRow)holder;
                singleSelectionRow.lastItem = model.isLastItemInSection(position);
                singleSelectionRow.cinemaId = cinemaId;

                final Modifier2 modifier = model.getModifier(position);
                final ModifierGroup group = model.getModifierGroup(position);

                boolean modifierIsSelected = currentSelection.getQuantity(group.Id, modifier.Id) > 0;
                singleSelectionRow
                        .setShowPrice(modifier.PriceInCents != null && modifier.PriceInCents > 0)
                        .drawModifier(modifier, modifierIsSelected);

                // Radio clicks go to onModifierSingleSelected, which applies the required-group
                // and toggle rules.
                singleSelectionRow.setRadioButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onModifierSingleSelected(position);
                    }
                });
                break;
            }
            case SectionHeader: {
                SectionHeader header = (SectionHeader) holder;
                header.context = context;
                header.drawModifierGroup(model.getModifierGroup(position));
                break;
            }
            // Both rows were fully set up in onCreateViewHolder, so binding leaves them unchanged.
            case DeliverySeats:
            case Comment:
                {
                    break;
                }
            case Footer: {
                Footer footer = (Footer) holder;
                // The total comes from the selection and is formatted for cinemaId, then placed
                // into the one placeholder of the localized total string.
                int cost = currentSelection.getCostInCents();
                String costString = currencyFormatter.formatCurrency(cinemaId, cost);
                String totalText = context.getString(R.string.total);
                footer.totalsText.setText(String.format(totalText, costString));
                break;
            }
            default: {
                // Reached only if Rows has a value that this switch does not handle.
                throw new IllegalStateException("unknown item type: " + itemType);
            }
        }
    }

    /**
     * Sets one modifier's quantity within its group cap, then notifies the listener and rebinds
     * every row so caps, enabled states and the footer total are recomputed.
     */
    final void onModifierSelected(int position, int selectedQuantity) {
        Modifier2 modifier = model.getModifier(position);
        ModifierGroup group = model.getModifierGroup(position);
        
        int oldQuantity = currentSelection.getQuantity(group.Id, modifier.Id);
        // Returning here means a callback repeating the stored value produces no event and no
        // refresh.
        if(selectedQuantity == oldQuantity) {
            return;
        }
        
        // The group total after the change minus the cap; with a cap of 3, a group total of 2 of
        // which 1 is this modifier, and a pick of 3, excess is 2 - 1 + 3 - 3 = 1, so 2 is stored
        // and a toast reports the cap. A cap of 0 means uncapped, so the guard below skips
        // clamping.
        int excess = currentSelection.getQuantity(group.Id) - oldQuantity + selectedQuantity - group.MaximumQuantity;
        if(excess > 0 && group.MaximumQuantity > 0) {
            Toast.makeText(getActivityContext(), String.format(getActivityContext().getString(R.string.modifier_maximum_reached), group.MaximumQuantity), Toast.LENGTH_SHORT).show();
            currentSelection.setQuantity(group.Id, modifier.Id, selectedQuantity - excess);
        } else {
            currentSelection.setQuantity(group.Id, modifier.Id, selectedQuantity);
        }
        
        if(listener != null && listener.get() != null) {
            listener.get().onSelectionChanged(new SelectionChangedEvent(this));   
        }
        notifyDataSetChanged();
    }

    /**
     * Handles a radio click, keeping a required group from being left empty while letting an
     * optional group be toggled off.
     */
    final void onModifierSingleSelected(int position) {
        Modifier2 modifier = model.getModifier(position);
        ModifierGroup group = model.getModifierGroup(position);

        boolean selected = currentSelection.getQuantity(group.Id, modifier.Id) > 0;

        if(selected && group.MinimumQuantity > 0) {
            // Do nothing, a required group and therefore must select a modifier
            return;
        }

        if (group.MinimumQuantity == 0) {
            //Optional modifier
            if (selected) {
                // If it was already selected then just remove it
                currentSelection.setQuantity(group.Id, modifier.Id, 0);
            } else {
                // Modifier is not selected so select it
                currentSelection.singleSelectModifier(group.Id, modifier.Id);
            }
        } else {
            // A required group with this modifier not yet chosen: select it.
            currentSelection.singleSelectModifier(group.Id, modifier.Id);
        }
        
        if(listener != null && listener.get() != null) {
            listener.get().onSelectionChanged(new SelectionChangedEvent(this));
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the concession's overall quantity and sends a QuantityChangedEvent rather than a
     * SelectionChangedEvent, then rebinds all rows, including the footer total.
     */
    final void onQuantityChanged(int selectedQuantity) {
        if (currentSelection.getQuantity() == selectedQuantity) {
            return;
        }
        currentSelection.setQuantity(selectedQuantity);
        if(listener != null && listener.get() != null) {
            listener.get().onQuantityChanged(new QuantityChangedEvent(this));
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by whoever owns the adapter; the calls come from the three change handlers after
     * the selection has already been updated.
     */
    interface Listener {
        void onSelectionChanged(SelectionChangedEvent selectionChangedEvent);
        void onQuantityChanged(QuantityChangedEvent quantityChangedEvent);
    }

    /**
     * Carries only the adapter, so the receiver reads the new state through it, for example via
     * getSelection.
     */
    static class SelectionChangedEvent
    {
        final ModifierListAdapter adapter;

        SelectionChangedEvent(ModifierListAdapter adapter)
        {
            this.adapter = adapter;
        }
    }

    static class QuantityChangedEvent
    {
        final ModifierListAdapter adapter;

        QuantityChangedEvent(ModifierListAdapter adapter)
        {
            this.adapter = adapter;
        }
    }
}

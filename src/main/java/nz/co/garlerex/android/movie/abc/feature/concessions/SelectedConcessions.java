/*
 * Keeps the ordered list of concession selections for an order, plus a per-product quantity tally
 * built from that list. Every mutator adds, replaces, removes or merges selections and then calls
 * notifyChange, which rebuilds the tally before it informs each registered listener, so the tally
 * only reflects changes that reached a notification. Most readers hand out clones, so callers
 * cannot alter the internal list; getQuantityValues instead returns live map entries, and
 * getSelectionsForDisplay returns whatever the selections produce. Totals, badge counts and
 * discount redemptions are recomputed by walking the list on every call.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.DisplaySelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ModifierSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.NormalSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ParentSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.QuantityHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.SelectionBase;

import unnamed.DiscountRedemption;
import unnamed.Product;

public class SelectedConcessions
{
    /**
     * Order is meaningful: getLastSelection searches from the end, and a successful merge moves
     * the merged selection to the end, so the newest or most recently merged entry wins.
     */
    private final List<Selection> selections = new ArrayList<>();
    private final List<SelectionChangeListener> changeListeners = new ArrayList<>();
    /**
     * Keyed by concession id and rebuilt from scratch on each notification, so an entry sums
     * quantities across every selection that touches that id.
     */
    private final Map<String, QuantityHolder> quantityPerId = new HashMap<>();

    public SelectedConcessions()
    {
    }

    public SelectedConcessions(SelectedConcessions copyFrom)
    {
        // Each selection is cloned and the tally is rebuilt; listeners are not copied, so the
        // notification fired here reaches nobody.
        copy(copyFrom);
    }

    /**
     * Matches on product id. With clone false the internal objects themselves are returned, which
     * tryMergeFrom needs because it removes and re-adds the exact instance.
     */
    private List<Selection> getSelections(Product concession, boolean clone)
    {
        List<Selection> result = new ArrayList<>();

        for(Selection selection : selections)
            if(selection.getConcession().getId().equals(concession.getId())) {
                if (clone) {
                    result.add(selection.clone());
                } else {
                    result.add(selection);
                }
            }

        return result;
    }

    private Selection getLastSelection(String concessionId, boolean clone)
    {
        // Searches backwards, so the most recently appended selection for the id is returned; null
        // if none matches.
        for(int i = selections.size() - 1; i >= 0; --i)
        {
            Selection selection = selections.get(i);
            if(selection.getConcession().getId().equals(concessionId)) {
                if (clone) {
                    return selection.clone();
                } else {
                    return selection;
                }
            }
        }
        return null;
    }

    private Selection findSelection(UUID uuid)
    {
        for(Selection selection: selections)
        {
            if(selection.getId().equals(uuid))
                return selection;
        }
        return null;
    }

    /**
     * A missing target falls through to addSelection, which ignores zero quantities. Otherwise the
     * old entry is removed first, so it can neither absorb the new selection nor be counted twice;
     * a zero quantity therefore just deletes it.
     */
    private void updateExistingSelection(Selection existing, Selection newSelected)
    {
        if(existing == null)
        {
            addSelection(newSelected);
        }
        else
        {
            // Replace the existing selection, merging into a matching selection where possible.
            if (newSelected.getQuantity() == 0) {
                selections.remove(existing);
            } else {
                selections.remove(existing);
                if (!tryMergeFrom(newSelected)) {
                    selections.add(newSelected.clone());
                }
            }
            notifyChange();
        }
    }

    /**
     * Only positive quantities merge. Matching selections are tried from newest to oldest,
     * skipping any with the same UUID, and the first whose own tryMergeFrom accepts absorbs the
     * new selection. The caller must not also append it when this returns true.
     */
    private boolean tryMergeFrom(Selection newSelection)
    {
        if (newSelection.getQuantity() > 0)
        {
            List<Selection> items = getSelections(newSelection.getConcession(), false);
            for (int i = items.size() - 1; i >= 0; --i)
            {
                Selection matchedItem = items.get(i);
                if (!matchedItem.getId().equals(newSelection.getId()))
                {
                    if (matchedItem.tryMergeFrom(newSelection))
                    {
                        // Remove then re-add moves the merged selection to the end, so
                        // getLastSelection will find it.
                        selections.remove(matchedItem);
                        // move this to the end of the list
                        selections.add(matchedItem);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the tally, so before any notification the map is empty and this returns false.
     */
    public boolean hasRecognitionItems()
    {
        for (final String sKey: quantityPerId.keySet())
        {
            if (quantityPerId.get(sKey).getRecognitionQuantity() > 0)
            {
                return true;
            }
        }
        return false;
    }

    public Selection getLastSelection(Product concession)
    {
        return getLastSelection(concession.getId(), true);
    }

    public Selection getLastSelection(String concessionId) { return getLastSelection(concessionId, true); }

    /**
     * Targets the newest selection of the same product rather than the one with the matching UUID.
     */
    @Deprecated
    public void updateLastSelection(Selection newSelected)
    {
        updateExistingSelection(getLastSelection(newSelected.getConcession().getId(), false), newSelected);
    }

    public void updateSelection(Selection newSelected)
    {
        updateExistingSelection(findSelection(newSelected.getId()), newSelected);
    }

    /**
     * Unlike updateSelection there is no merging: an existing entry is replaced at its current
     * position, and a missing one is appended as a clone without any quantity check.
     */
    @Deprecated
    public void updateDisplaySelection(DisplaySelection displaySelection)
    {
        Selection original = findSelection(displaySelection.original.getId());

        if(original == null) {
            selections.add(displaySelection.original.clone());
            notifyChange();
        }
        else {
            if (displaySelection.original.getQuantity() == 0) {
                selections.remove(original);
            } else {
                int index = selections.indexOf(original);
                selections.set(index, displaySelection.original.clone());
            }

            notifyChange();
        }
    }

    /**
     * Zero or negative quantities are ignored entirely, including the notification.
     */
    public void addSelection(Selection selection)
    {
        if(selection.getQuantity() > 0) {
            if (!tryMergeFrom(selection)) {
                selections.add(selection.clone());
            }
            notifyChange();
        }
    }

    public List<Selection> getSelections(Product concession)
    {
        return getSelections(concession, true);
    }

    public List<Selection> getSelections()
    {
        List <Selection> clonedSelection = new ArrayList<>();

        for(Selection selection : selections)
        {
            clonedSelection.add(selection.clone());
        }
        return clonedSelection;
    }

    /**
     * Mode 1 goes to the entry-desk list, 2 to pick-up and 3 to shared; any other mode is dropped,
     * as is any selection whose target list is null. The lists receive clones.
     */
    public void sortSelectionsByAvailableDeliveryMode(List<Selection> pickUpList, List<Selection> entryDeskList, List<Selection> sharedList)
    {
        for(Selection selection : getSelections())
        {
            switch(selection.getConcession().getAvailableDeliveryMode()) {
                case 1:
                    if(entryDeskList != null) {
                        entryDeskList.add(selection);
                    }
                    break;

                case 2:
                    if(pickUpList != null) {
                        pickUpList.add(selection);
                    }
                    break;

                case 3:
                    if(sharedList != null) {
                        sharedList.add(selection);
                    }
                    break;
            }
        }
    }

    /**
     * Display entries whose quantity is zero are filtered out.
     */
    public List<DisplaySelection> getSelectionsForDisplay() {
        List<DisplaySelection> result = new ArrayList<>();

        for (Selection selection : selections) {
            List<DisplaySelection> displaySelections = selection.getDisplaySelection();
            for (DisplaySelection displaySelection : displaySelections) {
                if (displaySelection.display.getQuantity() > 0) {
                    result.add(displaySelection);
                }
            }
        }

        return result;
    }

    /**
     * Replaces this object's contents but keeps its listeners, which are notified.
     */
    public void copy(SelectedConcessions copyFrom)
    {
        selections.clear();

        for(Selection selection : copyFrom.selections)
        {
            selections.add(selection.clone());
        }
        notifyChange();
    }

    @Override
    public SelectedConcessions clone()
    {
        SelectedConcessions clonedSelectedConcessions = new SelectedConcessions();
        clonedSelectedConcessions.copy(this);
        return clonedSelectedConcessions;
    }

    /**
     * Sums quantities over every selection of the product, e.g. two selections of 2 and 3 give a
     * badge of 5.
     */
    public int getBadgeCount(Product concession)
    {
        int count = 0;

        for(Selection selection : selections)
        {
            if(selection.getConcession().getId().equals(concession.getId())) {
                count += selection.getQuantity();
            }
        }

        return count;
    }

    public int getTotalCostInCents()
    {
        int cost = 0;

        for(Selection selection : selections)
        {
            cost += selection.getCostInCents();
        }

        return cost;
    }

    public int getRetailTotalCostInCents(){
        int cost = 0;
        for(Selection selection: selections) {
            cost += selection.getRetailCostInCents();
        }
        return cost;
    }

    public double getTotalPointsCost()
    {
        double cost = 0;

        for(Selection selection : selections)
        {
            cost += selection.getPointsCost();
        }

        return cost;
    }

    public void clear()
    {
        selections.clear();
        notifyChange();
    }

    public boolean anySelected()
    {
        for(Selection selection : selections)
        {
            if(selection.getQuantity() > 0)
                return true;
        }
        return false;
    }

    /**
     * True only when at least one selection exists with a positive quantity and some selection's
     * product has delivery mode 3.
     */
    public boolean anySelectedWithMultipleDeliveryOptions() {
        if (anySelected()) {
            for (Selection selection : getSelections()) {
                if (selection.getConcession().getAvailableDeliveryMode() == 3) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public Selection getSelection(UUID selectionId) {
        Selection selection = findSelection(selectionId);
        return selection != null ? selection.clone() : null;
    }

    /**
     * One redemption per selection whose product allows a discount, so two selections of the same
     * product give two redemptions. The product id must parse as an int or Integer.parseInt
     * throws. Discount type 0 redeems the recognition quantity; every other type redeems the plain
     * quantity.
     */
    public List<DiscountRedemption> getDiscounts() {

        ArrayList<DiscountRedemption> result = new ArrayList<>();
        for( Selection _selection : selections) {
            Product p = _selection.getConcession();
            if (p.canApplyDiscount()) {
                DiscountRedemption redemption = new DiscountRedemption();
                redemption.DiscountCode = p.getDiscountInfo().Code;
                redemption.ItemId = Integer.parseInt(p.getId());
                if (_selection.getConcession().getDiscountInfo().DiscountType == 0) {
                    redemption.Quantity = _selection.getRecognitionQuantity();
                } else {
                    redemption.Quantity = _selection.getQuantity();
                }
                result.add(redemption);
            }
        }
        return result;
    }

    // Selection change handling.

    public void addSelectionChangeListener(SelectionChangeListener listener)
    {
        changeListeners.add(listener);
    }

    public void removeSelectionChangeListener(SelectionChangeListener listener)
    {
        changeListeners.remove(listener);
    }

    public void clearSelectionChangeListeners()
    {
        changeListeners.clear();
    }

    /**
     * The tally is rebuilt before listeners run so that they read current counts.
     */
    private void notifyChange()
    {
        updateQuantitiesMap();
        for(SelectionChangeListener listener : changeListeners)
            listener.onSelectionChange();
    }

    /**
     * Returns the live holder, or null when no selection touched the id at the last notification.
     */
    public QuantityHolder getQuantityValues(String id) {
        return quantityPerId.get(id);
    }

    /**
     * Normal, package and modifier selections count under their own concession id, while a
     * ParentSelection contributes each entry of its selection map under that entry's id. Any other
     * Selection type throws, which makes every mutating call fail at notification time.
     */
    private void updateQuantitiesMap() {
        quantityPerId.clear();
        for (Selection selection : selections) {
            if (selection instanceof NormalSelection || selection instanceof PackageSelection || selection instanceof ModifierSelection) {
                String id = selection.getConcession().getId();
                SelectionBase base = (SelectionBase) selection;
                updateQuantityInMap(id, base.getQuantity(), base.getRecognitionQuantity());
            } else if (selection instanceof ParentSelection) {
                ParentSelection parentSelection = (ParentSelection) selection;
                for (String id : parentSelection.getSelectionMap().keySet()) {
                    QuantityHolder holder = parentSelection.getSelectionMap().get(id);
                    updateQuantityInMap(id, holder.getQuantity(), holder.getRecognitionQuantity());
                }
            } else {
                throw new RuntimeException("Unsupported selection type: " + selection.getClass().getSimpleName());
            }
        }
    }

    /**
     * Accumulates rather than overwrites, e.g. a normal selection of 2 and a parent entry of 1 for
     * the same id leave 3.
     */
    private void updateQuantityInMap(String id, int quantity, int recognitionQuantity) {
        QuantityHolder holder = quantityPerId.get(id);
        if (holder == null) {
            holder = new QuantityHolder();
            quantityPerId.put(id, holder);
        }
        holder.setQuantity(holder.getQuantity() + quantity);
        holder.setRecognitionQuantity(holder.getRecognitionQuantity() + recognitionQuantity);
    }

    public interface SelectionChangeListener
    {
        void onSelectionChange();
    }
}

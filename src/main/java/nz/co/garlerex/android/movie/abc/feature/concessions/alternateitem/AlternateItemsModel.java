/*
 * Holds the row layout and per-item quantities for the alternate-item list. setItem builds the
 * rows in a fixed order: a header, one MultipleSelectionRow per alternate, then seat delivery and
 * comment rows when allowed. For example, three alternates with delivery give six rows, with
 * positions 1 to 3 being alternates. Counts live in a map keyed by alternate Id, which feeds the
 * totals and the any-selected check.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.QuantityHolder;

import unnamed.SaleItem;
import unnamed.AlternateItem;

public class AlternateItemsModel {
    private List<Pair<Rows, Object>> rows = new ArrayList<>();
    private SaleItem mItem;
    /**
     * Items with no entry count as zero.
     */
    private Map<String, QuantityHolder> quantityMap = new HashMap<>();

    public Map<String, QuantityHolder> getSelections() {
        return quantityMap;
    }

    public void setSelections(Map<String, QuantityHolder> map) {
        quantityMap = map;
    }

    public void setItem(SaleItem lSaleItem, boolean seatDeliveryAvailable) {
        mItem = lSaleItem;
        // Clearing first lets setItem be called again without duplicating rows.
        rows.clear();

        rows.add(new Pair(Rows.Header, lSaleItem));

        if (lSaleItem.AlternateItems != null)
            for (AlternateItem alternate : Arrays.asList(lSaleItem.AlternateItems))
                rows.add(new Pair(Rows.MultipleSelectionRow, alternate));

        if (seatDeliveryAvailable &&
                lSaleItem.isAvailableForInSeatDelivery()) {
            rows.add(new Pair(Rows.DeliverySeats, lSaleItem));
            rows.add(new Pair(Rows.Comment, lSaleItem));
        }
    }

    public int size() {
        return rows.size();
    }

    public Rows getItemViewType(int position) {
        return rows.get(position).first;
    }

    public AlternateItem getAlternateItem(int position) {
        Object value = rows.get(position).second;
        // Returns null for header, seat and comment rows.
        return (value instanceof AlternateItem ? (AlternateItem)value : null);
    }

    /**
     * Creates the holder on first use, in whichever map the model currently holds.
     */
    public void setCount(String itemId, int quantity) {
        QuantityHolder holder = quantityMap.get(itemId);
        if (holder == null) {
            holder = new QuantityHolder();
            quantityMap.put(itemId, holder);
        }
        holder.setQuantity(quantity);
    }

    public int getCount(String itemId) {
        QuantityHolder holder = quantityMap.get(itemId);
        return Integer.valueOf(holder == null ? 0 : holder.getQuantity());
    }

    public int getTotalCosts(){
        int total = 0;
        if(mItem == null || mItem.AlternateItems == null){
            return total;
        }

        for (AlternateItem lItem : mItem.AlternateItems) {
            int quantity = getCount(lItem.Id);

            // Counts of zero or less add nothing; e.g. 350 × 2 and 500 × 1 total 1200 cents.
            total = quantity <= 0 ? total : total + (lItem.getPriceInCents() * quantity);
        }
        return total;
    }

    public boolean anySelected() {
        if (mItem == null || mItem.AlternateItems == null)
            return false;

        for (AlternateItem item : mItem.AlternateItems)
            if (getCount(item.Id) > 0)
                return true;

        return false;
    }

    public List<AlternateItem> getAlternateItems() {
        // Needs setItem first, since mItem is null until then.
        return mItem.AlternateItems == null ? new ArrayList<AlternateItem>() : Arrays.asList(mItem.AlternateItems);
    }

    public int getQuantity(String itemId) {
        QuantityHolder holder = quantityMap.get(itemId);
        Integer value = holder == null ? null : holder.getQuantity();
        return value == null ? 0 : value.intValue();
    }
}

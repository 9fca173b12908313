/*
 * Flattens a SaleItem into an ordered list of (row type, data) pairs for the adapter. The list is
 * one Header, then, for each package child item that has alternates, a SectionHeader followed by
 * one row per alternate, and optionally DeliverySeats and Comment rows at the end. Position
 * lookups read back from this list, and an option row finds its package child item by walking back
 * to its section header.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.packageitem;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionUtils;
import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;

import unnamed.AlternateItem;
import unnamed.PackageItem;
import unnamed.SaleItem;

public class PackageListModel {

    /**
     * The second value of each pair is the SaleItem for Header, DeliverySeats and Comment rows,
     * the PackageItem for SectionHeader rows and the AlternateItem for option rows.
     */
    private List<Pair<Rows, Object>> rows;

    public PackageListModel() {
        rows = new ArrayList<>();
    }

    public void setItem(SaleItem item, boolean supportsDelivery) {
        // Rows are rebuilt wholesale on every call.
        rows.clear();

        // Without package child items the model stays empty
        if (item.PackageChildItems != null) {
            rows.add(new Pair(Rows.Header, item));
            for (PackageItem packageItem : Arrays.asList(item.PackageChildItems)) {
                // A child item with null or empty alternates adds no rows at all, not even its
                // section header.
                if (packageItem.AlternateItems == null || packageItem.AlternateItems.length == 0) {
                    continue;
                }
                List<AlternateItem> alternateItems = Arrays.asList(packageItem.AlternateItems);
                rows.add(new Pair(Rows.SectionHeader, packageItem));
                // Every row of a section shares one type, chosen from its package child item.
                Rows type = ConcessionUtils.isSingleSelection(packageItem) ? Rows.SingleSelectionRow : Rows.MultipleSelectionRow;
                for (AlternateItem alternateItem : alternateItems) {
                    rows.add(new Pair(type, alternateItem));
                }
            }
            if (supportsDelivery && item.isAvailableForInSeatDelivery()) {
                rows.add(new Pair(Rows.DeliverySeats, item));
                rows.add(new Pair(Rows.Comment, item));
            }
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
        // Null for any row that does not hold an AlternateItem.
        return value instanceof AlternateItem ? (AlternateItem) value : null;
    }

    /**
     * Returns null if no PackageItem is found at or before the position.
     */
    public PackageItem getPackageChildItem(int position) {
        // Walk back to the package item that heads this row's section
        for (int i = position; i >= 0; i--) {
            Object value = rows.get(i).second;
            if (value instanceof PackageItem) {
                return (PackageItem) value;
            }
        }
        return null;
    }

    /**
     * Example: for rows [Header, SectionHeader, A, B, SectionHeader, C], B at position 3 is true,
     * but C at position 5 is false because it is the final row; an option followed by
     * DeliverySeats is also false.
     */
    public boolean isLastItemInSection(int position) {
        if (position == size() - 1) {
            return false;
        } else {
            return getItemViewType(position + 1) == Rows.SectionHeader;
        }
    }
}

/*
 * Flattens a SaleItem into an ordered list of rows, each pairing a Rows type with its data: a
 * header, then for each group a section header followed by one row per modifier, then optional
 * delivery and comment rows. Positions from the adapter index this list directly. getModifierGroup
 * walks backwards to the nearest group, so a modifier row belongs to the section header that
 * precedes it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionUtils;
import nz.co.garlerex.android.movie.abc.feature.concessions.Rows;

import unnamed.Modifier2;
import unnamed.ModifierGroup;
import unnamed.SaleItem;

public class ModifierListModel {
    private List<Pair<Rows, Object>> rows = new ArrayList<>();
    private SaleItem item;

    /**
     * Replaces all rows; if the item has no ModifierGroups the list stays empty, with no header.
     * Groups with no Modifiers get no section, and each group uses one row type for all its
     * modifiers.
     */
    public void setItem(SaleItem item, boolean allowInSeatDelivery) {
        rows.clear();
        this.item = item;
        if (item.ModifierGroups != null) {
            rows.add(new Pair<>(Rows.Header, item));
            List<ModifierGroup> modifierGroups = Arrays.asList(item.ModifierGroups);
            for (ModifierGroup group : modifierGroups) {
                if (group.Modifiers != null) {
                    rows.add(new Pair<Rows, Object>(Rows.SectionHeader, group));
                    List<Modifier2> modifiers = Arrays.asList(group.Modifiers);

                    Rows rowType;
                    if (ConcessionUtils.isSingleSelection(group))
                    {
                        // Use radio buttons for single selection groups
                        rowType = Rows.SingleSelectionRow;
                    } else if (ConcessionUtils.isCheckBoxSelection(group)) {
                        // Use checkboxes for check box selection groups
                        rowType = Rows.CheckBoxRow;
                    } else {
                        rowType = Rows.MultipleSelectionRow;
                    }

                    for (Modifier2 modifier : modifiers) {
                        rows.add(new Pair<>(rowType, modifier));
                    }
                }
            }
            // Appended after every group, and only when the caller allows it and the item itself
            // supports in-seat delivery.
            if(allowInSeatDelivery && item.isAvailableForInSeatDelivery()) {
                rows.add(new Pair<>(Rows.DeliverySeats, item));
                rows.add(new Pair<Rows, Object>(Rows.Comment, item));
            }
        }
    }

    public int size() {
        return rows.size();
    }

    public Rows getItemType(int position) {
        return rows.get(position).first;
    }

    public ModifierGroup getModifierGroup(int position) {
        // Returns null for the header row, and for delivery or comment rows it returns the last
        // group, since those follow every section.
        for(int i = position; i >= 0; --i) {
            Object second = rows.get(i).second;
            if(second instanceof ModifierGroup) {
                return (ModifierGroup) second;
            }
        }
        return null;
    }

    public Modifier2 getModifier(int position) {
        Object second = rows.get(position).second;
        // Null for any row that is not a modifier row, such as headers or the footer.
        return second instanceof Modifier2 ? (Modifier2) second : null;
    }

    public boolean isLastItemInSection(int position) {
        // For rows [Header, Section A, a1, a2, Section B, b1], a2 gives true and b1 gives false
        // because it is the final row, as does the last modifier before delivery rows.
        return position != (rows.size() - 1) && getItemType(position + 1) == Rows.SectionHeader;
    }

    public SaleItem getItem() {
        return item;
    }
}

/*
 * Tracks an order line for a modifier-type product: how many units are ordered and, for each
 * modifier group, how many of each modifier are chosen per unit. The nested selections map is the
 * shared state that pricing, order-line building, summary text, equality and merging all read
 * through getQuantity(groupId, modifierId), walking the product's modifier groups in order.
 * Pricing is split into per-unit prices and whole-line costs. In the costs, the base price counts
 * only units beyond the recognition quantity, while modifier prices count for every unit.
 * saveState and restoreState carry the quantity and the map through a Bundle.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.SaleLineItem;
import unnamed.SaleItem;
import unnamed.ConcessionItemType;
import unnamed.Modifier;
import unnamed.Modifier2;
import unnamed.ModifierGroup;
import unnamed.Product;

public class ModifierSelection extends SelectionBase implements Cloneable {

    /**
     * Bundle keys shared by saveState and restoreState; both sides must use the same strings for a
     * value to come back.
     */
    private static final String QUANTITY = "quantity";
    private static final String SELECTIONS = "selections";

    /**
     * Modifier groups from the product, never null after construction, so the pricing and summary
     * loops can iterate without null checks.
     */
    private ModifierGroup[] modifierGroups;
    private int quantity;
    /**
     * Units within quantity whose base price is left out of getCostInCents and
     * getRetailCostInCents; merging adds it up just like quantity.
     */
    private int recognitionQuantity;
    /**
     * Maps modifier group id, then modifier id, to the count chosen per unit; setQuantity keeps
     * zero counts out and drops groups that become empty.
     */
    private TreeMap<String, TreeMap<String, Integer>> selections = new TreeMap<>();

    public ModifierSelection(Product product) {
        super(product);
        // Any other product type is rejected with IllegalArgumentException before the SaleItem
        // cast below.
        if (product.getType() != ConcessionItemType.MODIFIER) {
            throw new IllegalArgumentException("Expected MODIFIER concession item");
        }
        modifierGroups = ((SaleItem) product).ModifierGroups;
        // A product with no modifier groups gets an empty array, so every loop over modifierGroups
        // simply runs zero times.
        if (modifierGroups == null) {
            modifierGroups = new ModifierGroup[0];
        }
    }

    public ModifierSelection(Product product, int quantity) {
        this(product);
        this.quantity = quantity;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setRecognitionQuantity(int recognitionQuantity) {
        this.recognitionQuantity = recognitionQuantity;
    }

    @Override
    public int getRecognitionQuantity() {
        return recognitionQuantity;
    }

    @Override
    public Selection clone() {
        // The outer and inner maps are rebuilt below, so changing a selection on the copy leaves
        // this object's map untouched.
        final ModifierSelection cloned = (ModifierSelection) super.clone();

        TreeMap<String, TreeMap<String, Integer>> clonedSelections = new TreeMap<>();
        for (Map.Entry<String, TreeMap<String, Integer>> entry : selections.entrySet()) {
            clonedSelections.put(entry.getKey(), new TreeMap<>(entry.getValue()));
        }
        cloned.selections = clonedSelections;

        return cloned;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt(QUANTITY, quantity);
        // TreeMap is Serializable, so the whole nested map is stored as one Bundle entry.
        outState.putSerializable(SELECTIONS, selections);
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);
        quantity = outState.getInt(QUANTITY);
        // Replaces the map with the deserialized one; the cast matches the type written by
        // saveState.
        selections = (TreeMap<String, TreeMap<String, Integer>>) outState.getSerializable(SELECTIONS);
    }

    /**
     * This method was overridden to consider modifiers as well
     */
    @Override
    public int getCostInCents() {
        // The base price is charged only for units beyond the recognition quantity, while
        // modifiers are charged on every unit. Example: price 500, quantity 3, recognition 1, and
        // one modifier at 50 chosen twice gives 500*2 + 3*(50*2) = 1300.
        int baseCost = super.getPriceInCents() * (quantity - recognitionQuantity);
        int modifierSum = 0;
        getConcession().getDiscountInfo();
        // Builds one unit's modifier price: each selected modifier's price times its chosen count,
        // with unselected modifiers skipped.
        for (final ModifierGroup group : modifierGroups) {
            for (Modifier2 modifier : group.Modifiers) {
                final int modifierQuantity = getQuantity(group.Id, modifier.Id);
                if (modifierQuantity > 0) {
                    modifierSum += modifier.PriceInCents.intValue() * modifierQuantity * 1.0;
                }
            }
        }
        // The modifier sum is per unit, so multiplying by quantity gives the modifier total for
        // the whole line.
        int modifierTotal = quantity * modifierSum;
        return baseCost + modifierTotal;
    }

    /**
     * Price of the base item plus the selected modifiers.
     *
     * @return price in cents
     */
    @Override
    public int getPriceInCents() {
        // Per-unit price, not multiplied by quantity; getCostInCents gives the line total.
        return getPriceInCentsForBaseItem() + getPriceInCentsForModifiers();
    }

    public int getPriceInCentsForBaseItem() {
        return super.getPriceInCents();
    }

    /**
     * Per-unit modifier price across all groups in product order. Example: two of a 50 modifier
     * plus one of a 120 modifier gives 220.
     */
    public int getPriceInCentsForModifiers() {
        int modifierSum = 0;
        getConcession().getDiscountInfo();
        for (final ModifierGroup group : modifierGroups) {
            for (Modifier2 modifier : group.Modifiers) {
                final int modifierQuantity = getQuantity(group.Id, modifier.Id);
                if (modifierQuantity > 0) {
                    modifierSum += modifier.PriceInCents.intValue() * modifierQuantity * 1.0;
                }
            }
        }
        return modifierSum;
    }

    @Override
    public int getRetailPriceInCents() {
        // Starts from the base retail price and adds one unit's worth of modifiers, so the result
        // is per unit like getPriceInCents.
        int modifierSum = super.getRetailPriceInCents();
        for (ModifierGroup group : modifierGroups) {
            for (Modifier2 modifier : group.Modifiers) {
                int modifierQuantity = getQuantity(group.Id, modifier.Id);
                if (modifierQuantity > 0) {
                    modifierSum += modifier.PriceInCents.intValue() * modifierQuantity;
                }
            }
        }

        return modifierSum;
    }

    @Override
    public int getRetailCostInCents() {
        ModifierGroup[] groups;
        int modifierSum = 0;
        for (ModifierGroup group : groups = modifierGroups) {
            for (Modifier2 modifier : group.Modifiers) {
                int modifierQuantity = getQuantity(group.Id, modifier.Id);
                if (modifierQuantity > 0) {
                    modifierSum += modifier.PriceInCents.intValue() * modifierQuantity;
                }
            }
        }
        int modifierTotal = quantity * modifierSum;
        // Same split as getCostInCents but on the base retail price: the base counts for quantity
        // minus recognition units, the modifiers for all units.
        return super.getRetailPriceInCents() * (quantity - recognitionQuantity) + modifierTotal;
    }

    @Override
    public List<SaleLineItem> getAddToOrderModels(int concessionCode) {
        // Base line items come from SelectionBase; each then receives the same set of modifier
        // entries built below.
        List<SaleLineItem> result = super.getAddToOrderModels(concessionCode);
        List<Modifier> modifiers = new ArrayList<>();
        for (final ModifierGroup group : modifierGroups) {
            for (Modifier2 modifier1 : group.Modifiers) {
                int modifierQuantity = getQuantity(group.Id, modifier1.Id);
                // Only modifiers with a positive count become order entries, each carrying its
                // per-unit count, id and price.
                if (modifierQuantity > 0) {
                    Modifier modifier = new Modifier();
                    modifier.Quantity = modifierQuantity;
                    modifier.ModifierItemId = modifier1.Id;
                    modifier.PriceInCents = modifier1.PriceInCents;
                    modifiers.add(modifier);
                }
            }
        }
        for (SaleLineItem model : result) {
            // Each line item gets its own list, though the Modifier objects in those lists are the
            // same instances.
            model.Modifiers = new ArrayList<>(modifiers);
        }
        return result;
    }

    @Override
    public List<DisplaySelection> getDisplaySelection() {
        // Wraps a clone so later edits to this selection do not change the displayed entry.
        return Arrays.asList(new DisplaySelection(clone()));
    }

    /**
     * Stores the per-unit count for one modifier. Zero removes the entry, and then the group if it
     * is left empty. Zero on an absent group returns at once without creating it.
     */
    public void setQuantity(String modifierGroupId, String modifierId, int quantity) {
        if (selections.get(modifierGroupId) == null) {
            if (quantity == 0) {
                return;
            }

            selections.put(modifierGroupId, new TreeMap<String, Integer>());
        }

        if (quantity == 0) {
            selections.get(modifierGroupId).remove(modifierId);
            if (selections.get(modifierGroupId).isEmpty()) {
                selections.remove(modifierGroupId);
            }
        } else {
            selections.get(modifierGroupId).put(modifierId, quantity);
        }
    }

    /**
     * Returns 0 for an unknown group or modifier, so any modifier of the product can be asked
     * about.
     */
    public int getQuantity(String modifierGroupId, String modifierId) {
        if (selections.get(modifierGroupId) == null) {
            return 0;
        } else {
            Integer quantity = selections.get(modifierGroupId).get(modifierId);
            return quantity == null ? 0 : quantity;
        }
    }

    /**
     * Replaces the group's map with an empty one, dropping all of its modifiers at once.
     */
    public void clearGroup(String modifierGroupId) {
        selections.put(modifierGroupId, new TreeMap<String, Integer>());
    }

    /**
     * Sums the counts of every modifier chosen in one group; returns 0 for an unknown group.
     */
    public int getQuantity(String modifierGroupId) {
        int sum = 0;
        if (selections.get(modifierGroupId) != null) {
            for (String modifierId : selections.get(modifierGroupId).keySet()) {
                sum += getQuantity(modifierGroupId, modifierId);
            }
        }
        return sum;
    }

    /**
     * Clearing first leaves the group holding exactly this one modifier, at count 1.
     */
    public void singleSelectModifier(String modifierGroupId, String modifierId) {
        clearGroup(modifierGroupId);
        setQuantity(modifierGroupId, modifierId, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ModifierSelection that = (ModifierSelection) o;

        // Beyond the base class check, equality covers quantity and the selection map, the same
        // two fields hashCode mixes in.
        return quantity == that.quantity && selections.equals(that.selections);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + quantity;
        result = 31 * result + selections.hashCode();
        return result;
    }

    public TreeMap<String, TreeMap<String, Integer>> getSelectionMap() {
        return selections;
    }

    public void setSelectionMap(TreeMap<String, TreeMap<String, Integer>> selection) {
        selections = selection;
    }

    @Override
    public boolean tryMergeFrom(Selection other) {
        // The base class decides first whether the two can merge; only then are the maps compared,
        // so lines merge only when every modifier count matches.
        if (!super.tryMergeFrom(other)) {
            return false;
        }

        ModifierSelection it = (ModifierSelection) other;
        // Compare modifiers
        if (!selections.equals(it.selections)) {
            return false;
        }

        // Checks are okay, and same item/modifiers, so we can merge
        quantity += other.getQuantity();
        // The other selection's counts are read before being zeroed, so its units move into this
        // one instead of being counted twice.
        recognitionQuantity += other.getRecognitionQuantity();
        other.setQuantity(0);
        other.setRecognitionQuantity(0);
        return true;
    }

    @Override
    public String getSummary(String format, String separator) {
        StringBuilder builder = new StringBuilder();
        // Walks groups and modifiers in product order, adding one entry per selected modifier,
        // with the separator between entries.
        for (ModifierGroup group : modifierGroups) {

            int maxQuantity = 0;
            // A null maximum is treated as 0, which takes the counted branch below.
            if (group.MaximumQuantity != null) {
                maxQuantity = group.MaximumQuantity;
            }

            for (Modifier2 modifier : group.Modifiers) {
                int qty = getQuantity(group.Id, modifier.Id);
                if (qty > 0) {
                    if (builder.length() > 0) {
                        builder.append(separator);
                    }
                    // In a group capped at one, only the modifier's name is shown. Otherwise the
                    // count is scaled by line quantity, e.g. 2 per unit with quantity 3 shows 6,
                    // passed to the format before the description.
                    if (maxQuantity == 1) {
                        builder.append(modifier.Description);
                    } else {
                        int total = qty * getQuantity();
                        builder.append(String.format(format, total, modifier.Description));
                    }
                }
            }
        }
        return builder.toString();
    }
}

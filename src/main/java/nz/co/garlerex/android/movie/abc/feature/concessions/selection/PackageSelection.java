/*
 * Holds an order line for a package product: the unit count, a recognition count, and, for package
 * children that offer alternates, how many of each alternate is chosen per unit. The selections
 * map is keyed by package child id, then alternate id. Order-line building, summary text, equality
 * and merging read it through getQuantity(childId, alternateId) while walking the product's
 * children in order. Children without alternates take their fixed quantity from the product rather
 * than from the map. saveState and restoreState carry quantity, recognition count and the map
 * through a Bundle.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.SaleLineItem;
import unnamed.PackageChildItem;
import unnamed.ItemKey;
import unnamed.SaleItem;
import unnamed.AlternateItem;
import unnamed.ConcessionItemType;
import unnamed.PackageItem;
import unnamed.Product;

public class PackageSelection extends SelectionBase implements Cloneable {

    private static final String QUANTITY = "quantity";
    private static final String SELECTIONS = "selections";
    private static final String RECOGNITION_QUANTITY = "recognition_quantity";

    /**
     * Package children taken from the product at construction; final, so this selection keeps the
     * same array for its whole life.
     */
    private final PackageItem[] packageItems;
    private int quantity;
    private int recognitionQuantity;
    /**
     * Maps package child id, then alternate id, to the count chosen per unit; setQuantity keeps
     * zero counts out and drops children left empty.
     */
    private TreeMap<String, TreeMap<String, Integer>> selections = new TreeMap<>();

    public PackageSelection(Product product) {
        super(product);
        // Both PACKAGE and PACKAGE_SIMPLE are accepted; any other type throws
        // IllegalArgumentException.
        if (product.getType() != ConcessionItemType.PACKAGE && product.getType() != ConcessionItemType.PACKAGE_SIMPLE) {
            throw new IllegalArgumentException("Expected PACKAGE concession item");
        }
        packageItems = ((SaleItem) product).PackageChildItems;
    }

    public PackageSelection(Product product, int quantity) {
        this(product);
        this.quantity = quantity;
    }

    public PackageItem[] getPackageItems() {
        return packageItems;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        // Keeps recognitionQuantity at most quantity; e.g. recognition 3 becomes 2 when quantity
        // is set to 2.
        recognitionQuantity = Math.min(recognitionQuantity, quantity);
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
        // The nested maps are rebuilt below so selection changes on the copy do not reach this
        // object.
        final PackageSelection cloned = (PackageSelection) super.clone();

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
        outState.putSerializable(SELECTIONS, selections);
        outState.putInt(RECOGNITION_QUANTITY, recognitionQuantity);
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);
        quantity = outState.getInt(QUANTITY);
        recognitionQuantity = outState.getInt(RECOGNITION_QUANTITY);
        // Restores the map written by saveState; the cast matches that type.
        selections = (TreeMap<String, TreeMap<String, Integer>>) outState.getSerializable(SELECTIONS);
    }

    @Override
    public List<SaleLineItem> getAddToOrderModels(int concessionCode) {
        List<SaleLineItem> result = super.getAddToOrderModels(concessionCode);

        List<PackageChildItem> models = new ArrayList<>();

        for (final PackageItem child : packageItems) {
            // A child with alternates adds one entry per chosen alternate. Any other child adds a
            // single entry with the product's fixed quantity.
            if (child.AlternateItems != null && child.AlternateItems.length > 0) {
                for (AlternateItem i : child.AlternateItems) {
                    int alternateQty = getQuantity(child.Id, i.Id);
                    if (alternateQty > 0) {
                        PackageChildItem model = new PackageChildItem();
                        // The parent key ties the chosen alternate to the package child it was
                        // picked for.
                        model.ParentSaleItem = new ItemKey();
                        model.ParentSaleItem.ItemId = child.Id;
                        model.ParentSaleItem.HeadOfficeItemCode = child.HeadOfficeItemCode;
                        model.ItemId = i.getId();
                        model.Quantity = alternateQty;
                        // If there are any seat locks then add delivery info to package child sale items
                        if (getDeliverySeats() != null && !getDeliverySeats().isEmpty()) {
                            model.DeliveryInfo = getDeliveryInfo();
                        }
                        models.add(model);
                    }
                }
            } else {
                PackageChildItem model = new PackageChildItem();
                model.ItemId = child.Id;
                model.Quantity = child.Quantity;
                // If there are any seat locks then add delivery info to package child sale items
                if (getDeliverySeats() != null && !getDeliverySeats().isEmpty()) {
                    model.DeliveryInfo = getDeliveryInfo();
                }
                models.add(model);
            }
        }
        for (SaleLineItem model : result) {
            // Each line item gets its own list, holding the same child entries.
            model.PackageChildItems = new ArrayList<>(models);
        }
        return result;
    }

    @Override
    public List<DisplaySelection> getDisplaySelection() {
        // Wraps a clone so the displayed entry does not follow later edits.
        return Arrays.asList(new DisplaySelection(clone()));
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

        PackageSelection that = (PackageSelection) o;

        // Beyond the base class, equality covers quantity and the selection map, the same fields
        // hashCode mixes in.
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

    /**
     * Stores the per-unit count for one alternate. Zero removes it, and then the child if it is
     * left empty. Zero on an absent child returns without creating it.
     */
    public void setQuantity(String packageItemId, String alternateId, int quantity) {
        if (selections.get(packageItemId) == null) {
            if (quantity == 0) {
                return;
            }

            selections.put(packageItemId, new TreeMap<String, Integer>());
        }

        if (quantity == 0) {
            selections.get(packageItemId).remove(alternateId);
            if (selections.get(packageItemId).isEmpty()) {
                selections.remove(packageItemId);
            }
        } else {
            selections.get(packageItemId).put(alternateId, quantity);
        }
    }

    /**
     * Returns 0 for an unknown child or alternate.
     */
    public int getQuantity(String packageItemId, String alternateId) {
        if (selections.get(packageItemId) == null) {
            return 0;
        } else {
            Integer quantity = selections.get(packageItemId).get(alternateId);
            return quantity == null ? 0 : quantity;
        }
    }

    /**
     * Sums every alternate count chosen for one child; returns 0 when the child has none.
     */
    public int getQuantity(String packageItemId) {
        int sum = 0;
        if (selections.get(packageItemId) != null) {
            for (String alternateId : selections.get(packageItemId).keySet()) {
                final Integer altQuantity = selections.get(packageItemId).get(alternateId);
                if (altQuantity != null) {
                    sum += altQuantity;
                }
            }
        }
        return sum;
    }

    /**
     * Replaces the child's map so it holds only this alternate, at count 1.
     */
    public void singleSelect(String packageItemId, String alternateId) {
        selections.put(packageItemId, new TreeMap<String, Integer>());
        selections.get(packageItemId).put(alternateId, 1);
    }

    @Override
    public boolean tryMergeFrom(Selection other) {
        // The base class decides first; after that, lines merge only when every alternate count
        // matches.
        if (!super.tryMergeFrom(other)) {
            return false;
        }

        PackageSelection it = (PackageSelection) other;
        // Compare selected alternates
        if (!selections.equals(it.selections)) {
            return false;
        }

        // Checks are okay, and same item/alternates, so we can merge
        quantity += other.getQuantity();
        // Read before zeroing, so the other selection's units move here instead of being counted
        // twice.
        recognitionQuantity += other.getRecognitionQuantity();
        other.setQuantity(0);
        other.setRecognitionQuantity(0);
        return true;
    }

    @Override
    public String getSummary(String format, String separator) {
        StringBuilder builder = new StringBuilder();
        // Every child without alternates adds text; a child with alternates adds text only for the
        // alternates chosen.
        for (PackageItem child : packageItems) {
            if (child.AlternateItems != null && child.AlternateItems.length > 0) {
                for (AlternateItem i : child.AlternateItems) {
                    int alternateQty = getQuantity(child.Id, i.Id);
                    if (alternateQty > 0) {
                        if (builder.length() > 0) {
                            builder.append(separator);
                        }
                        // Scaled by package quantity: 2 of an alternate per package with quantity
                        // 3 shows 6. The format gets the total first, then the description.
                        int total = alternateQty * quantity;
                        builder.append(String.format(format, total, i.Description));
                    }
                }
            } else {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                // A fixed child shows the product's quantity times the package quantity, e.g. 1
                // per package times 4 packages shows 4.
                int total = child.Quantity * quantity;
                builder.append(String.format(format, total, child.Description));
            }
        }
        return builder.toString();
    }
}

/*
 * Tracks how many of each alternate item of a PARENT sale item the user has picked. It keeps one
 * map of per-child-id holders, each with a quantity and a recognition quantity, and every getter,
 * setter, cost, order and summary method reads that map. The parent's own quantity is the sum over
 * its children and cannot be set directly. Cash costs charge only the non-recognition units, while
 * points are charged on the recognition units. The map is deep-copied on clone, saved to and
 * restored from a Bundle, merged from another selection, and turned into up to two SaleLineItems
 * per child when the order is built.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlternateItem;
import unnamed.ItemKey;
import unnamed.SaleItem;
import unnamed.SaleLineItem;
import unnamed.ConcessionItemType;
import unnamed.Product;

public class ParentSelection extends SelectionBase implements Cloneable {
    private static final String SELECTIONS = "selections";
    private AlternateItem[] alternateItems;
    /**
     * Index used only to check that a child id belongs to this parent; if ids repeat, the later
     * item wins here while both still get a ChildSelection.
     */
    private Map<String, AlternateItem> childItemById;
    private List<Selection> simplifiedSelections;
    /**
     * A missing key means zero of both quantities. A holder's quantity includes its recognition
     * units, so the paid units are quantity minus recognition quantity.
     */
    private HashMap<String, QuantityHolder> childItemIdQuantities;

    public ParentSelection(Product concession) {
        super(concession);
        // The type is checked before the cast to SaleItem below, so a wrong product fails with
        // IllegalArgumentException rather than a cast error.
        if (concession.getType() != ConcessionItemType.PARENT) {
            throw new IllegalArgumentException("Expected PARENT concession item");
        }
        childItemIdQuantities = new HashMap<>();

        SaleItem saleItem = (SaleItem) concession;
        alternateItems = saleItem.AlternateItems;
        createInternalLists();
    }

    private void createInternalLists() {
        childItemById = new HashMap<>();
        simplifiedSelections = new ArrayList<>();

        if (alternateItems != null) {
            for (AlternateItem item : alternateItems) {
                childItemById.put(item.Id, item);
                simplifiedSelections.add(new ChildSelection(item, this));
            }
        } else {
            // A null list becomes an empty array, so the loops in the cost, order and summary
            // methods never meet null.
            alternateItems = new AlternateItem[0];
        }
    }

    /**
     * Every per-child getter and setter goes through this check, so an id outside this parent's
     * alternate items throws instead of adding a stray map entry.
     */
    private void ensureValidItemId(String itemId) {
        if (!childItemById.containsKey(itemId)) {
            throw new IllegalArgumentException(String.format("Alternate item with id %s not found", itemId));
        }
    }

    public AlternateItem[] getChildItems() {
        return alternateItems;
    }

    public int getQuantity(String itemId) {
        ensureValidItemId(itemId);
        QuantityHolder holder = childItemIdQuantities.get(itemId);
        // A missing holder and a null stored value both read as 0.
        Integer integer = holder == null ? 0 : holder.getQuantity();
        return integer == null ? 0 : integer;
    }

    public int getRecognitionQuantity(String itemId) {
        ensureValidItemId(itemId);
        QuantityHolder holder = childItemIdQuantities.get(itemId);
        Integer integer = holder == null ? 0 : holder.getRecognitionQuantity();
        return integer == null ? 0 : integer;
    }

    public boolean hasSelection() {
        for (QuantityHolder i : childItemIdQuantities.values()) {
            // Only the quantity counts here. A holder that exists only because a recognition
            // quantity was set does not make this true.
            if (i.getQuantity() > 0) {
                return true;
            }
        }

        return false;
    }

    public void setQuantity(String itemId, int quantity) {
        ensureValidItemId(itemId);
        if (quantity < 1) {
            // Dropping the whole holder also discards the item's recognition quantity.
            childItemIdQuantities.remove(itemId);
        } else {
            QuantityHolder holder = childItemIdQuantities.get(itemId);
            if (holder == null) {
                holder = new QuantityHolder();
                childItemIdQuantities.put(itemId, holder);
            }

            holder.setQuantity(quantity);
        }
    }

    public void setRecognitionQuantity(String itemId, int recognitionQuantity) {
        ensureValidItemId(itemId);

        QuantityHolder holder = childItemIdQuantities.get(itemId);
        // Unlike setQuantity, this keeps or creates the holder even for 0, so zero-quantity
        // holders can exist in the map.
        if (holder == null) {
            holder = new QuantityHolder();
            childItemIdQuantities.put(itemId, holder);
        }
        holder.setRecognitionQuantity(recognitionQuantity);
    }

    @Override
    public int getQuantity() {
        // The sum includes recognition units, because each holder's quantity already counts them.
        int quantity = 0;
        for (QuantityHolder quantityHolder : childItemIdQuantities.values()) {
            quantity += quantityHolder.getQuantity();
        }
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        throw new IllegalStateException("Can not set quantity on Parent item. Set child item quantity instead");
    }

    @Override
    public int getCostInCents() {
        int sum = 0;
        for (AlternateItem alternateItem : alternateItems) {
            int priceInCents = alternateItem.getPriceInCents();
            // For example, quantity 3, recognition 1 and price 450 add (3 - 1) * 450 = 900 cents
            // for this child.
            sum += (getQuantity(alternateItem.Id) - getRecognitionQuantity(alternateItem.Id)) * priceInCents;
        }
        return sum;
    }

    @Override
    public int getRetailCostInCents() {
        int sum = 0;
        for (AlternateItem alternateItem : alternateItems) {
            int priceInCents = alternateItem.getRetailPriceInCents();
            sum += (getQuantity(alternateItem.Id) - getRecognitionQuantity(alternateItem.Id)) * priceInCents;
        }
        return sum;
    }

    @Override
    public double getPointsCost() {
        double sum = 0;
        for (AlternateItem alternateItem : alternateItems) {
            double pointsCost = alternateItem.getRecognitionPointsCost();
            // Only recognition units cost points: 2 recognition units at 150 points add 300.
            sum += pointsCost * getRecognitionQuantity(alternateItem.Id);
        }
        return sum;
    }

    @Override
    public Selection clone() {
        // Each QuantityHolder is copied, so the clone shares no holder instances with the
        // original. Changing a holder's value or adding or removing keys in one is not visible in
        // the other.
        ParentSelection clone = (ParentSelection) super.clone();

        // super.clone copies fields shallowly, so the map must be replaced here, or the two
        // selections would share it.
        clone.childItemIdQuantities = new HashMap<>();
        for (Map.Entry<String, QuantityHolder> entry : childItemIdQuantities.entrySet()) {
            clone.childItemIdQuantities.put(entry.getKey(), copyHolder(entry.getValue()));
        }
        // Rebuilds the child lists so that each new ChildSelection points at the clone rather than
        // the original. The alternateItems array itself stays shared.
        clone.createInternalLists();

        return clone;
    }

    private static QuantityHolder copyHolder(QuantityHolder source) {
        QuantityHolder copy = new QuantityHolder();
        copy.setQuantity(source.getQuantity());
        copy.setRecognitionQuantity(source.getRecognitionQuantity());
        return copy;
    }

    /**
     * Returns the live map, so any change through it changes this selection.
     */
    public Map<String, QuantityHolder> getSelectionMap() {
        return childItemIdQuantities;
    }

    public void setSelectionMap(Map<String, Integer> quantitiesByItemId) {
        // Clearing first also drops all recognition quantities. Entries below 1 add nothing, and
        // an unknown id throws part way through, after the earlier keys are already set.
        childItemIdQuantities.clear();
        for (String key : quantitiesByItemId.keySet()) {
            setQuantity(key, quantitiesByItemId.get(key));
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // The base class writes the comment and seats first; the map is stored whole under its own
        // key.
        bundle.putSerializable(SELECTIONS, childItemIdQuantities);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Replaces the map with the restored one; the child lists are left as built in the
        // constructor.
        childItemIdQuantities = (HashMap<String, QuantityHolder>) bundle.getSerializable(SELECTIONS);
    }

    @Override
    public List<SaleLineItem> getAddToOrderModels(int deliveryOption) {
        List<SaleLineItem> models = new ArrayList<>();

        for (AlternateItem alternateItem : alternateItems) {
            int recognitionItemQuantity = getRecognitionQuantity(alternateItem.Id);
            // The paid quantity excludes recognition units: quantity 3 with recognition 1 gives a
            // regular line of 2 and a second line of 1.
            int quantity = getQuantity(alternateItem.Id) - recognitionItemQuantity;

            //First create regular line item
            if (quantity > 0) {
                SaleLineItem lineItem = new SaleLineItem();
                lineItem.ItemId = alternateItem.Id;
                lineItem.HeadOfficeItemCode = alternateItem.HeadOfficeItemCode;
                lineItem.Quantity = quantity;
                lineItem.ParentSaleItem = new ItemKey();
                lineItem.ParentSaleItem.ItemId = alternateItem.ParentSaleItem.Id;
                // A promo code goes on the regular line only for a discount whose type is not 0; a
                // type-0 discount is applied to the recognition line instead.
                if(alternateItem.canApplyDiscount() && alternateItem.getDiscountInfo().DiscountType != 0) {
                    lineItem.PromoCode = alternateItem.getDiscountInfo().Code;
                }

                // The delivery option must be set first, because populateDeliveryInfoData only
                // attaches seats when DeliveryOption is 1.
                populateDeliveryOption(lineItem, deliveryOption);
                populateDeliveryInfoData(lineItem);

                models.add(lineItem);
            }

            if (recognitionItemQuantity > 0) {
                SaleLineItem clubItem = new SaleLineItem();
                clubItem.ItemId = alternateItem.Id;
                clubItem.HeadOfficeItemCode = alternateItem.HeadOfficeItemCode;
                clubItem.Quantity = recognitionItemQuantity;

                if(alternateItem.canApplyDiscount() && alternateItem.getDiscountInfo().DiscountType == 0) {
                    //For AdHoc discount
                    clubItem.PromoCode = alternateItem.getDiscountInfo().Code;
                } else {
                    //Not AdHoc so its Club offer
                    clubItem.RecognitionId = String.valueOf(alternateItem.RecognitionId);
                    clubItem.RecognitionSequenceNumber = alternateItem.RecognitionSequenceNumber;
                }

                clubItem.ParentSaleItem = new ItemKey();
                clubItem.ParentSaleItem.ItemId = alternateItem.ParentSaleItem.Id;

                populateDeliveryOption(clubItem, deliveryOption);
                populateDeliveryInfoData(clubItem);

                models.add(clubItem);
            }
        }

        return models;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check includes the random id, so only this instance and its clones can compare
        // equal.
        if (!super.equals(o)) return false;

        ParentSelection that = (ParentSelection) o;

        return childItemIdQuantities.equals(that.childItemIdQuantities);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + childItemIdQuantities.hashCode();
        return result;
    }

    @Override
    public List<DisplaySelection> getDisplaySelection() {
        List<DisplaySelection> displaySelections = new ArrayList<>();
        // All display entries share one snapshot, so later edits to this selection do not change
        // what they show.
        ParentSelection copy = (ParentSelection) this.clone();

        for (Selection simplifiedSelection : simplifiedSelections) {
            if (simplifiedSelection.getQuantity() > 0) {
                // Each entry pairs the snapshot with a new ChildSelection bound to it, reusing the
                // original child's id.
                displaySelections.add(new DisplaySelection(copy, new ChildSelection((AlternateItem) simplifiedSelection.getConcession(), copy, simplifiedSelection.getId())));
            }
        }

        return displaySelections;
    }

    @Override
    public boolean tryMergeFrom(Selection selection) {
        boolean merged = false;

        // The base class decides whether merging is allowed: same product, matching seats and the
        // same comment. It throws if both selections have the same id.
        if (super.tryMergeFrom(selection)) {
            ParentSelection parentSelection = (ParentSelection) selection;
            for (AlternateItem alternateItem : alternateItems) {
                String id = alternateItem.Id;
                // Quantities and recognition quantities are added per child, then zeroed on the
                // source. Example: this holds 2 (1 recognition) and the other holds 1 (0), giving
                // 3 (1) here and 0 there.
                setQuantity(id, getQuantity(id) + parentSelection.getQuantity(id));
                setRecognitionQuantity(id, getRecognitionQuantity(id) + parentSelection.getRecognitionQuantity(id));
                parentSelection.setQuantity(id, 0);
                // setQuantity(id, 0) just removed the source holder, so this call recreates it
                // with recognition 0.
                parentSelection.setRecognitionQuantity(id, 0);
            }
            merged = true;
        }

        return merged;
    }

    @Override
    public String getSummary(String quantityFormat, String separator) {
        StringBuilder builder = new StringBuilder();
        for (AlternateItem alternateItem : alternateItems) {
            int quantity = getQuantity(alternateItem.Id);
            if (quantity > 0) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                // The format receives the quantity and then the description. With "%dx %s" and ",
                // " as separator, the result reads like "2x Large, 1x Small" in alternate-item
                // order.
                builder.append(String.format(quantityFormat, quantity, alternateItem.Description));
            }
        }

        return builder.toString();
    }
}

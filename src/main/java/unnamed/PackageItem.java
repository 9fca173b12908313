/*
 * Presents a package of items as a sale item: it keeps descriptions, keys, a quantity and
 * alternate items, and answers the sale-item queries with fixed values. Price, recognition,
 * loyalty discount code and redeemable type all come back null, every availability, loyalty and
 * show-price flag is false, and the type is always PACKAGE. Sorting goes by description, and
 * search text gathers the package's own descriptions plus those of its alternate items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

public class PackageItem extends AbstractSaleItem {

    public String Id;
    public String Description;
    public String DescriptionAlt;
    public String ExtendedDescription;
    public String ExtendedDescriptionAlt;
    public String PackageKey;
    public String HeadOfficeItemCode;
    public Integer Quantity;
    public AlternateItem[] AlternateItems;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    @Override
    public String getExtendedDescription() {
        return ExtendedDescription;
    }

    @Override
    public Integer getPriceInCents() {
        // A package has no price of its own here, so callers must handle null rather than read it
        // as zero.
        return null;
    }

    @Override
    public Integer getRetailPriceInCents() {
        return null;
    }

    @Override
    public boolean hasRecognition() {
        return false;
    }

    @Override
    public Double getRecognitionPointsCost() {
        return null;
    }

    @Override
    public DateTime getRecognitionExpiryDate() {
        return null;
    }

    @Override
    public Integer getRecognitionSequenceNumber() {
        return null;
    }

    @Override
    public Integer getRecognitionId() {
        return null;
    }

    @Override
    public Integer getRecognitionMaxQuantity() {
        return null;
    }

    @Override
    public boolean isRestrictToLoyalty() {
        return false;
    }

    @Override
    public ConcessionItemType getType() {
        return ConcessionItemType.PACKAGE;
    }

    @Override
    public boolean getShowPrice() {
        return false;
    }

    @Override
    public int compareTo(Product product) {
        // String.compareTo throws a NullPointerException if either description is null.
        return this.getDescription().compareTo(product.getDescription());
    }

    @Override
    public boolean isAvailableForPickUp() {
        return false;
    }

    @Override
    public boolean isAvailableForInSeatDelivery() {
        return false;
    }

    @Override
    public String getLoyaltyDiscountCode() {
        return null;
    }

    @Override
    public Integer getRedeemableType() {
        return null;
    }

    @Override
    public List<String> getSearchablePlaces() {
        // Builds a new list on each call in a fixed order: Description, then ExtendedDescription,
        // then each alternate item's entries in array order. Empty descriptions are skipped, and a
        // null AlternateItems array adds nothing.
        List<String> searchQueries = new ArrayList<String>();
        if (!StringUtils.isEmpty(Description)) {
            searchQueries.add(Description);
        }
        if (!StringUtils.isEmpty(ExtendedDescription)) {
            searchQueries.add(ExtendedDescription);
        }
        if (AlternateItems != null) {
            for (AlternateItem alternateItem : AlternateItems) {
                searchQueries.addAll(alternateItem.getSearchablePlaces());
            }
        }
        return searchQueries;
    }
}

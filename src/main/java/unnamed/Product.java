package unnamed;

import java.util.List;
import org.joda.time.DateTime;

/**
 * An interface which defines the characteristics of a product.
 */
public interface Product extends Comparable<Product> {

    /**
     * @return
     * Gets the id for the product
     */
    String getId();
    /**
     * @return
     * Gets the price for the product
     */
    Integer getPriceInCents();

    /**
     * @return
     * Gets the description for this product
     */
    String getDescription();

    /**
     * @return
     * the extended description of this product
     */
    String getExtendedDescription();

    /**
     * @return
     * The HOPK of this product.
     */
    String getHOPK();

    /**
     * @return
     * The type of concession
     */
    ConcessionItemType getType();

    /**
     * @return
     * List of search tags for this item.
     */
    List<String> getSearchablePlaces();

    /**
     * @return
     * The index of suggestions for the search auto completion box
     */
    SearchIndexEntry getSearchSuggestionIndex();

    /**
     * Gets the id of the recognition configured for this product.
     */
    Integer getRecognitionId();

    /**
     * Returns the sequence number of the item, used for recognition related calculations.
     */
    Integer getRecognitionSequenceNumber();

    /**
     * Gets points cost for the product when there is recognition configured.
     */
    Double getRecognitionPointsCost();

    /**
     * Returns the maximum quantity available for redemption for the product.
     */
    Integer getRecognitionMaxQuantity();

    /**
     * Returns whether points are redeemable for the product.
     */
    Integer getRedeemableType();

    /**
     * Returns end date for the product to be eligible for redemption.
     */
    DateTime getRecognitionExpiryDate();

    /**
     * Whether or not the product should show price.
     */
    boolean getShowPrice();

    /**
     * Returns whether or not the product has a recognition.
     */
    boolean hasRecognition();

    /**
     * Returns in cents the product price without any discounts applied to it.
     */
    Integer getRetailPriceInCents();

    /**
     * Product available for pickup.
     */
    boolean isAvailableForPickUp();

    /**
     * Returns the product's delivery mode for in-seat delivery during a session.
     */
    int getAvailableDeliveryMode();

    /**
     * Returns True if product is available for in-seat delivery.
     */
    boolean isAvailableForInSeatDelivery();

    /**
     * Returns Discount details for the object.
     */
    Discount getDiscountInfo();

    /**
     * Returns whether or not discount exists for this item.
     */
    boolean hasDiscount();

    /**
     * Returns the loyalty code for applying the discount.
     */
    String getLoyaltyDiscountCode();
    /**
     * Returns if product is only for loyalty members. True or False
     */
    boolean isRestrictToLoyalty();

    /**
     * Builds index entries with suggestions for the auto-complete box.
     */
    void buildSearchSuggestionIndex();

    /**
     * Checks whether a discount can be applied to the current product.
     * @return True if discount can be applied, false otherwise
     */
    boolean canApplyDiscount();

    /**
     * Clones object from current item.
     * @return New instance of the object.
     */
    Product clone();
}

/*
 * Shared base for selections of a single product. It holds a random id, the product, an optional
 * comment and a set of delivery seats. It computes price and cost from the product and leaves
 * getQuantity to subclasses. Recognition is unsupported by default, so a plain subclass pays for
 * every unit. It builds regular and recognition SaleLineItems, filling in the head office code,
 * delivery option and seat details in that order. It decides when two selections may merge and
 * persists the comment and seats to a Bundle.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.StringUtils;
import unnamed.SaleLineItem;
import unnamed.DeliveryInfo;
import unnamed.Seat2;
import unnamed.SaleItem;
import unnamed.Product;
import unnamed.SeatItem;

public abstract class SelectionBase implements Selection {
    private static final String COMMENT = "comment";
    private static final String SEATS = "seats";
    /**
     * Random for each new instance, but Object.clone copies it, so a clone shares the original's
     * id. equals and hashCode include it.
     */
    protected UUID id = UUID.randomUUID();
    protected final Product concession;
    protected String comment = "";
    private Set<SeatItem> deliverySeats;

    public SelectionBase(Product concession) {
        this.concession = concession;
    }

    @Override
    public Product getConcession() {
        return concession;
    }

    @Override
    public Set<SeatItem> getDeliverySeats() {
        return deliverySeats;
    }

    @Override
    public int getPriceInCents() {
        // A null product price counts as 0.
        return getConcession().getPriceInCents() == null ? 0 : getConcession().getPriceInCents();
    }

    @Override
    public int getRetailPriceInCents() {
        return getConcession().getRetailPriceInCents() == null ? 0 : getConcession().getRetailPriceInCents();
    }

    public void setDeliverySeats(Set<SeatItem> deliverySeats) {
        this.deliverySeats = deliverySeats;
    }

    @Override
    public int getCostInCents() {
        // For example, price 500, quantity 4 and recognition 1 give 500 * 3 = 1500 cents.
        return getPriceInCents() * (getQuantity() - getRecognitionQuantity());
    }

    @Override
    public int getRetailCostInCents() {
        return getRetailPriceInCents() * (getQuantity() - getRecognitionQuantity());
    }

    @Override
    public double getPointsCost() {
        int recognitionQuantity = getRecognitionQuantity();
        double pointsCost = concession.getRecognitionPointsCost();
        return pointsCost * recognitionQuantity;
    }

    @Override
    public void saveState(Bundle outState) {
        if (deliverySeats != null) {
            // The seats are copied into a HashSet so that a Serializable set is stored. Null seats
            // store nothing.
            outState.putSerializable(SEATS, new HashSet<>(deliverySeats));
        }
        outState.putString(COMMENT, comment);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Seats are replaced only when the key was saved; otherwise the current set is kept.
        if (savedInstanceState.containsKey(SEATS)) {
            deliverySeats = (HashSet<SeatItem>) savedInstanceState.getSerializable(SEATS);
        }

        comment = savedInstanceState.getString(COMMENT);
    }

    @Override
    public List<SaleLineItem> getAddToOrderModels(int deliveryOption) {
        List<SaleLineItem> addToOrderModels = new ArrayList<>();
        int recognitionQuantity = 0;
        // Recognition units are split out only for a recognised product with no discount, or when
        // a type-0 discount applies. In every other case all units go on the regular line.
        if ((concession.hasRecognition() && !concession.canApplyDiscount()) || (concession.canApplyDiscount() && concession.getDiscountInfo().DiscountType == 0)) {
            recognitionQuantity = getRecognitionQuantity();
        }
        int quantity = getQuantity() - recognitionQuantity;

        if (quantity > 0) {
            SaleLineItem saleLineItem = new SaleLineItem();
            saleLineItem.ItemId = concession.getId();
            saleLineItem.Quantity = quantity;
            // Only a discount whose type is not 0 puts its code on the regular line.
            if(concession.canApplyDiscount() && concession.getDiscountInfo().DiscountType != 0) {
                saleLineItem.PromoCode = concession.getDiscountInfo().Code;
            }
            populateConcessionModel(deliveryOption, saleLineItem);

            addToOrderModels.add(saleLineItem);
        }

        if (recognitionQuantity > 0) {
            SaleLineItem saleLineItem = new SaleLineItem();
            saleLineItem.ItemId = concession.getId();
            saleLineItem.Quantity = recognitionQuantity;
            // A recognition without a discount sends its id and sequence number. The type-0
            // discount case sends the discount code instead.
            if(concession.hasRecognition() && !concession.canApplyDiscount()) {
                // is recognition and not an ad hoc discount
                saleLineItem.RecognitionId = String.valueOf(concession.getRecognitionId());
                saleLineItem.RecognitionSequenceNumber = concession.getRecognitionSequenceNumber();
            } else {
                saleLineItem.PromoCode = concession.getDiscountInfo().Code;
            }
            populateConcessionModel(deliveryOption, saleLineItem);
            addToOrderModels.add(saleLineItem);
        }

        return addToOrderModels;
    }

    private void populateConcessionModel(int deliveryOption, SaleLineItem saleLineItem) {
        // Only a SaleItem product has a head office code to copy.
        if (concession instanceof SaleItem) {
            saleLineItem.HeadOfficeItemCode = ((SaleItem) concession).HeadOfficeItemCode;
        }
        // This order matters, because the delivery info step reads the DeliveryOption set just
        // before it.
        populateDeliveryOption(saleLineItem, deliveryOption);
        populateDeliveryInfoData(saleLineItem);
    }

    public void populateDeliveryOption(SaleLineItem lineItem, int deliveryOption) {
        // mode 3 lets the caller choose the delivery option
        lineItem.DeliveryOption = concession.getAvailableDeliveryMode() == 3 ? deliveryOption : concession.getAvailableDeliveryMode();
    }

    protected void populateDeliveryInfoData(SaleLineItem lineItem) {
        Set<SeatItem> deliverySeats = getDeliverySeats();

        // Seat details are attached only when there are seats and the line's delivery option is 1.
        if (deliverySeats != null && !deliverySeats.isEmpty() && lineItem.DeliveryOption == 1) {
            lineItem.DeliveryInfo = getDeliveryInfo();
        }
    }

    protected DeliveryInfo getDeliveryInfo() {
        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.Comment = getComment();
        deliveryInfo.Seats = new ArrayList<>();
        // The seats follow the set's iteration order, and each is converted field by field.
        for (SeatItem seat : getDeliverySeats()) {
            deliveryInfo.Seats.add(new Seat2(seat.RowLabel, seat.SeatLabelExcludingRow, seat.AreaNumber, seat.ColumnIndex, seat.RowIndex));
        }

        return deliveryInfo;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public boolean tryMergeFrom(Selection other) {
        // Merging with itself, or with a clone sharing this id, is an error rather than a false
        // result.
        if (this == other || this.id.equals(other.getId())) {
            throw new IllegalStateException("Can not merge with itself");
        }

        // Merging needs the same product id and the same comment. Either both sides have seats or
        // neither has (null and empty count alike), and when both sets are non-null they must be
        // equal. Only a boolean is returned; subclasses move the quantities.
        return concession.getId().equals(other.getConcession().getId())
                && (deliverySeats != null && !deliverySeats.isEmpty() || other.getDeliverySeats() == null || other.getDeliverySeats().isEmpty())
                && (deliverySeats == null || deliverySeats.isEmpty() || other.getDeliverySeats() != null && !other.getDeliverySeats().isEmpty())
                && (deliverySeats == null || other.getDeliverySeats() == null || deliverySeats.equals(other.getDeliverySeats()))
                && getComment().equals(other.getComment());
    }

    @Override
    public int compareTo(Selection another) {
        // Sorts by description with lowercase on both sides, so case does not affect the order.
        return this.getConcession().getDescription().toLowerCase().compareTo(another.getConcession().getDescription().toLowerCase());
    }

    @Override
    public Selection clone() {
        try {
            // This is a shallow copy that shares the product. The seat set is copied below so the
            // two selections can change their seats independently.
            SelectionBase clone = (SelectionBase) super.clone();
            if (deliverySeats != null) {
                clone.setDeliverySeats(new HashSet<>(deliverySeats));
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // Thrown when the runtime class does not implement Cloneable.
            throw new IllegalStateException(toString() + " is not clonable");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectionBase that = (SelectionBase) o;

        if (!concession.equals(that.concession)) return false;
        if (deliverySeats != null ? !deliverySeats.equals(that.deliverySeats) : that.deliverySeats != null)
            return false;
        if (!id.equals(that.id)) return false;
        return !(comment != null ? !comment.equals(that.comment) : that.comment != null);

    }

    @Override
    public int hashCode() {
        int result = concession.hashCode();
        result = 31 * result + (deliverySeats != null ? deliverySeats.hashCode() : 0);
        result = 31 * result + id.hashCode();
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        return result;
    }

    @Override
    public String getComment() {
        // Returns "" whenever StringUtils.isEmpty reports the comment empty, so callers and the
        // merge check compare strings safely.
        return !StringUtils.isEmpty(comment) ? comment : "";
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String getSummary(String quantityFormat, String separator) {
        // An empty summary unless a subclass such as ParentSelection overrides it.
        return "";
    }

    @Override
    public void setRecognitionQuantity(int recognitionQuantity) {
        // Recognition is unsupported by default: the getter returns 0, so costs cover every unit
        // and the points cost is 0.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRecognitionQuantity() {
        return 0;
    }

    @Override
    abstract public int getQuantity();
}

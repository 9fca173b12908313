/*
 * Describes one ticket type on offer for a session, with its price, flags, loyalty data and
 * available discounts. It is filled either by JSON parsing through the no-argument constructor or
 * from a TicketDetails, or a TicketType plus a price group. Callers pick a discount with
 * applyDiscount, which stores the cheapest eligible one; getUserPriceInCents then returns that
 * discount's price instead of the base price. getTicketCategory maps the flags to a purchase type.
 * The object is parcelled as one JSON string, which SessionTicketTypeCreator reads back.
 */
package nz.co.garlerex.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import unnamed.BookingFee;
import unnamed.TicketDetails;
import unnamed.OrderPurchaseType;
import unnamed.GroupId;
import unnamed.TicketType;
import unnamed.GsonSerializer;

/**
 * Model for ticket types in a session/movie.
 */
public class SessionTicketType implements Parcelable {

    /**
     * Android uses this when unparcelling; it parses the JSON string written by writeToParcel.
     */
    public static final Creator<SessionTicketType> CREATOR = new SessionTicketTypeCreator();
    public String CinemaId = null;
    public String TicketTypeCode = null;
    public String AreaCategoryCode = null;
    public String HeadOfficeGroupingCode = null;
    public String Description = null;
    public String DescriptionAlt = null;
    public String LongDescription = null;
    public String LongDescriptionAlt = null;
    public boolean IsChildOnlyTicket;
    public boolean IsPackageTicket;
    public boolean IsComplimentaryTicket;
    public boolean IsRedemptionTicket;
    public String PriceGroupCode = null;
    /**
     * Base price in cents; it stays 0 when no constructor or parsed data sets it.
     */
    public long PriceInCents;
    public String[] SalesChannels = null;
    public String ThirdPartyMembershipName = null;
    /**
     * Boxed, so null means unknown; getTicketCategory treats null the same as false.
     */
    public Boolean IsThirdPartyMemberTicket;
    public Integer DisplaySequence = null;
    public Long SurchargeAmount = null;
    public String LoyaltyRecognitionId = null;
    public String LoyaltyBalanceTypeId = null;
    public Long LoyaltyQuantityAvailable = null;
    public Double LoyaltyPointsCost = null;
    public boolean IsAvailableForLoyaltyMembersOnly;
    public boolean IsAvailableAsLoyaltyRecognitionOnly;
    public Integer QuantityAvailablePerOrder = null;
    /**
     * Stays -1 unless it is set from a TicketType or by parsed data.
     */
    public int MaxNumberOfTicketsPerOrder = -1;
    public String SeatNumber = null;
    public String SeatRowId = null;
    public BookingFee[] DiscountsAvailable = null;
    public String OptionalBarcode = null;
    public String OptionalBarcodePin = null;
    /**
     * Set only by applyDiscount. It is left out of equals and hashCode, so two tickets that differ
     * only in the chosen discount compare equal.
     */
    private BookingFee mDiscount = null;

    /**
     * Used by JSON parsing; every field keeps its declared default until it is filled.
     */
    public SessionTicketType() {
    }

    /**
     * Builds a ticket from booked-ticket details. A price of zero or less leaves PriceInCents at
     * 0, and the fields not copied here keep their defaults.
     */
    public SessionTicketType(final TicketDetails ticket) {
        TicketTypeCode = ticket.TicketTypeCode;
        if (ticket.PriceCents > 0) {
            PriceInCents = ticket.PriceCents;
        }
        Description = ticket.Description;
        DescriptionAlt = ticket.AltDescription;
        IsPackageTicket = ticket.IsTicketPackage;
        LoyaltyRecognitionId = ticket.LoyaltyRecognitionId;
    }


    /**
     * Builds a ticket from a TicketType and a price group. The area category id becomes its
     * decimal string, and the int price is widened to long cents.
     */
    public SessionTicketType(final TicketType ticket, final GroupId priceGroup, final int price) {
        PriceGroupCode = priceGroup.getGroupId();
        TicketTypeCode = ticket.getTicketTypeId();
        Description = ticket.getName();
        MaxNumberOfTicketsPerOrder = ticket.getMaxLimitPerOrder();
        AreaCategoryCode = String.valueOf(ticket.getmAreaCategoryId());
        IsComplimentaryTicket = ticket.isComplementary();
        IsRedemptionTicket = ticket.isRedemption();
        IsAvailableForLoyaltyMembersOnly = ticket.isLoyaltyOnly();
        PriceInCents = price;
    }


    /**
     * Runs the three-argument constructor first, then attaches the optional barcode and its PIN.
     */
    public SessionTicketType(final TicketType ticket, final GroupId priceGroup, final int price, final String optionalBarcode, final String optionalBarcodePin) {

        this(ticket, priceGroup, price);
        this.OptionalBarcode = optionalBarcode;
        this.OptionalBarcodePin = optionalBarcodePin;
    }


    // get the lowest-priced discount, skipping loyalty-only ones unless allowed
    private BookingFee getDiscount(final boolean userLoyaltyTicket) {
        // Only a strictly lower price replaces the current pick, so on a tie the earlier entry
        // wins. Example: a loyalty-only discount at 900 and an open one at 1000 give the 1000 one
        // for a non-loyalty ticket and the 900 one for a loyalty ticket.
        BookingFee discount = null;
        // A null or empty list, or a list with no eligible entry, returns null, meaning no
        // discount.
        if (DiscountsAvailable != null && DiscountsAvailable.length != 0) {
            for (BookingFee disc : DiscountsAvailable) {
                // When userLoyaltyTicket is true, every discount is eligible, including
                // loyalty-only ones.
                if (userLoyaltyTicket || !disc.IsLoyaltyOnly) {
                    if (discount == null) {
                        discount = disc;
                    }
                    else if (disc.PriceToUseInCents < discount.PriceToUseInCents) {
                        discount = disc;
                    }
                }
            }
        }
        return discount;
    }

    /**
     * Must be called before getDiscount() or getUserPriceInCents reflects a discount; calling it
     * again replaces the earlier choice, possibly with null.
     */
    public void applyDiscount(final boolean userLoyaltyTicket) {
        this.mDiscount = getDiscount(userLoyaltyTicket);
    }

    public BookingFee getDiscount() {
        return mDiscount;
    }

    /**
     * Example: a base price of 1500 with an applied discount at 1200 returns 1200; with no applied
     * discount it returns 1500.
     */
    public long getUserPriceInCents() {
        return mDiscount == null ? PriceInCents : mDiscount.PriceToUseInCents;
    }

    public final boolean isQualifiedLoyaltyRecognition() {
        // An empty id counts the same as a missing one.
        return LoyaltyRecognitionId != null && LoyaltyRecognitionId.length() > 0;
    }

    /**
     * Checks run in a fixed order: the third-party member flag first, then loyalty recognition or
     * members-only, then redemption. A ticket that is both loyalty and redemption therefore comes
     * out as LOYALTY.
     */
    public OrderPurchaseType getTicketCategory() {
        // The boxed flag is checked for null first, so unboxing cannot throw.
        if (IsThirdPartyMemberTicket != null && IsThirdPartyMemberTicket) {
            return OrderPurchaseType.THIRD_PARTY_MEMBER_TICKETS;
        }

        boolean loyaltyTicket = isQualifiedLoyaltyRecognition() || IsAvailableForLoyaltyMembersOnly;

        return loyaltyTicket ? OrderPurchaseType.LOYALTY :
               IsRedemptionTicket ? OrderPurchaseType.VOUCHER :
               OrderPurchaseType.STANDARD;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Writes the whole object as one JSON string, ignoring flags, and the creator reads that
     * string back.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        String json = GsonSerializer.toJson(this);
        dest.writeString(json);

    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means only exact SessionTicketType instances can match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SessionTicketType that = (SessionTicketType) o;

        // Arrays.equals compares SalesChannels and DiscountsAvailable element by element and
        // treats two null arrays as equal; BookingFee elements are compared with their own equals.
        return IsChildOnlyTicket == that.IsChildOnlyTicket
                && IsPackageTicket == that.IsPackageTicket
                && IsRedemptionTicket == that.IsRedemptionTicket
                && IsComplimentaryTicket == that.IsComplimentaryTicket
                && PriceInCents == that.PriceInCents
                && IsAvailableForLoyaltyMembersOnly == that.IsAvailableForLoyaltyMembersOnly
                && IsAvailableAsLoyaltyRecognitionOnly == that.IsAvailableAsLoyaltyRecognitionOnly
                && MaxNumberOfTicketsPerOrder == that.MaxNumberOfTicketsPerOrder
                && ((CinemaId != null) ? CinemaId.equals(that.CinemaId) : (that.CinemaId == null))
                && ((SeatNumber != null) ? SeatNumber.equals(that.SeatNumber) : (that.SeatNumber == null))
                && ((SeatRowId != null) ? SeatRowId.equals(that.SeatRowId) : (that.SeatRowId == null))
                && ((TicketTypeCode != null) ? TicketTypeCode.equals(that.TicketTypeCode) : (that.TicketTypeCode == null))
                && ((AreaCategoryCode != null) ? AreaCategoryCode.equals(that.AreaCategoryCode) : (that.AreaCategoryCode == null))
                && ((HeadOfficeGroupingCode != null) ? HeadOfficeGroupingCode.equals(that.HeadOfficeGroupingCode) : (that.HeadOfficeGroupingCode == null))
                && ((Description != null) ? Description.equals(that.Description) : (that.Description == null))
                && ((DescriptionAlt != null) ? DescriptionAlt.equals(that.DescriptionAlt) : (that.DescriptionAlt == null))
                && ((LongDescription != null) ? LongDescription.equals(that.LongDescription) : (that.LongDescription == null))
                && ((LongDescriptionAlt != null) ? LongDescriptionAlt.equals(that.LongDescriptionAlt) : (that.LongDescriptionAlt == null))
                && ((PriceGroupCode != null) ? PriceGroupCode.equals(that.PriceGroupCode) : (that.PriceGroupCode == null))
                && Arrays.equals(SalesChannels, that.SalesChannels)
                && ((ThirdPartyMembershipName != null) ? ThirdPartyMembershipName.equals(that.ThirdPartyMembershipName) : (that.ThirdPartyMembershipName == null))
                && ((IsThirdPartyMemberTicket != null) ? IsThirdPartyMemberTicket.equals(that.IsThirdPartyMemberTicket) : (that.IsThirdPartyMemberTicket == null))
                && ((DisplaySequence != null) ? DisplaySequence.equals(that.DisplaySequence) : (that.DisplaySequence == null))
                && ((SurchargeAmount != null) ? SurchargeAmount.equals(that.SurchargeAmount) : (that.SurchargeAmount == null))
                && ((LoyaltyRecognitionId != null) ? LoyaltyRecognitionId.equals(that.LoyaltyRecognitionId) : (that.LoyaltyRecognitionId == null))
                && ((LoyaltyBalanceTypeId != null) ? LoyaltyBalanceTypeId.equals(that.LoyaltyBalanceTypeId) : (that.LoyaltyBalanceTypeId == null))
                && ((LoyaltyQuantityAvailable != null) ? LoyaltyQuantityAvailable.equals(that.LoyaltyQuantityAvailable) : (that.LoyaltyQuantityAvailable == null))
                && ((LoyaltyPointsCost != null) ? LoyaltyPointsCost.equals(that.LoyaltyPointsCost) : (that.LoyaltyPointsCost == null))
                && ((QuantityAvailablePerOrder != null) ? QuantityAvailablePerOrder.equals(that.QuantityAvailablePerOrder) : (that.QuantityAvailablePerOrder == null))
                && Arrays.equals(DiscountsAvailable, that.DiscountsAvailable)
                && ((OptionalBarcode != null) ? OptionalBarcode.equals(that.OptionalBarcode) : (that.OptionalBarcode == null))
                && !((OptionalBarcodePin != null) ? !OptionalBarcodePin.equals(that.OptionalBarcodePin) : (that.OptionalBarcodePin != null));

    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, with arrays hashed by content, so equal tickets get
        // equal hashes.
        int result = (CinemaId != null ? CinemaId.hashCode() : 0);
        result = 31 * result + (TicketTypeCode != null ? TicketTypeCode.hashCode() : 0);
        result = 31 * result + (AreaCategoryCode != null ? AreaCategoryCode.hashCode() : 0);
        result = 31 * result + (HeadOfficeGroupingCode != null ? HeadOfficeGroupingCode.hashCode() : 0);
        result = 31 * result + (Description != null ? Description.hashCode() : 0);
        result = 31 * result + (DescriptionAlt != null ? DescriptionAlt.hashCode() : 0);
        result = 31 * result + (LongDescription != null ? LongDescription.hashCode() : 0);
        result = 31 * result + (LongDescriptionAlt != null ? LongDescriptionAlt.hashCode() : 0);
        result = 31 * result + (IsChildOnlyTicket ? 1 : 0);
        result = 31 * result + (IsPackageTicket ? 1 : 0);
        result = 31 * result + (IsRedemptionTicket ? 1 : 0);
        result = 31 * result + (IsComplimentaryTicket ? 1 : 0);
        result = 31 * result + (PriceGroupCode != null ? PriceGroupCode.hashCode() : 0);
        // Xors the high and low 32 bits of the long price to fit it into an int.
        result = 31 * result + (int) (PriceInCents ^ (PriceInCents >>> 32));
        result = 31 * result + (SalesChannels != null ? Arrays.hashCode(SalesChannels) : 0);
        result = 31 * result + (ThirdPartyMembershipName != null ? ThirdPartyMembershipName.hashCode() : 0);
        result = 31 * result + (IsThirdPartyMemberTicket != null ? IsThirdPartyMemberTicket.hashCode() : 0);
        result = 31 * result + (DisplaySequence != null ? DisplaySequence.hashCode() : 0);
        result = 31 * result + (SurchargeAmount != null ? SurchargeAmount.hashCode() : 0);
        result = 31 * result + (IsAvailableForLoyaltyMembersOnly ? 1 : 0);
        result = 31 * result + (IsAvailableAsLoyaltyRecognitionOnly ? 1 : 0);
        result = 31 * result + (LoyaltyRecognitionId != null ? LoyaltyRecognitionId.hashCode() : 0);
        result = 31 * result + (LoyaltyBalanceTypeId != null ? LoyaltyBalanceTypeId.hashCode() : 0);
        result = 31 * result + (LoyaltyQuantityAvailable != null ? LoyaltyQuantityAvailable.hashCode() : 0);
        result = 31 * result + (LoyaltyPointsCost != null ? LoyaltyPointsCost.hashCode() : 0);
        result = 31 * result + (QuantityAvailablePerOrder != null ? QuantityAvailablePerOrder.hashCode() : 0);
        result = 31 * result + MaxNumberOfTicketsPerOrder;
        result = 31 * result + (DiscountsAvailable != null ? Arrays.hashCode(DiscountsAvailable) : 0);
        result = 31 * result + (OptionalBarcode != null ? OptionalBarcode.hashCode() : 0);
        result = 31 * result + (OptionalBarcodePin != null ? OptionalBarcodePin.hashCode() : 0);
        result = 31 * result + (SeatNumber != null ? SeatNumber.hashCode() : 0);
        result = 31 * result + (SeatRowId != null ? SeatRowId.hashCode() : 0);
        return result;
    }
}

/*
 * Represents one alternate of a sale item as a product, serving its stored field values through
 * the product accessors. The Discount in DiscountAvailable drives both pricing and recognition. A
 * nonzero DiscountType makes it a price discount. DiscountType 0 turns it into a points
 * recognition whose cost and maximum quantity override the item's own fields. Delivery, pick-up
 * and price display are taken from ParentSaleItem rather than stored here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

public class AlternateItem extends AbstractSaleItem
{
	/**
	 * Owning sale item; the delivery and pick-up checks read it and treat null as unavailable,
	 * while getShowPrice requires it to be set.
	 */
	public SaleItem ParentSaleItem;
	public PackageItem ParentPackageChildItem;

	public String ExtendedDescription;
	public String Description;
	public String ExtendedDescriptionAlt;
	public String DescriptionAlt;
	public String Id;
	public Integer PriceInCents;
	public String HeadOfficeItemCode;
	public String LoyaltyDiscountCode;
	public Double RecognitionPointsCost;
	public Integer RecognitionId;
	public DateTime RecognitionExpiryDate;
	public Integer RecognitionMaxQuantity;
	public Integer RecognitionSequenceNumber;
	public Integer RedeemableType;
	public Discount DiscountAvailable;

	@Override
	public boolean hasDiscount()
	{
		// A discount with DiscountType 0 is not a price discount here; hasRecognition treats it as
		// a recognition instead.
		return DiscountAvailable != null && DiscountAvailable.DiscountType != 0;
	}

	@Override
	public Discount getDiscountInfo()
	{
		return DiscountAvailable;
	}
	@Override
	public Integer getRetailPriceInCents()
	{
		return PriceInCents;
	}

	@Override
	public boolean canApplyDiscount()
	{
		return DiscountAvailable != null;
	}

	@Override
	public boolean isRestrictToLoyalty()
	{
		return false;
	}

	@Override
	public boolean isAvailableForInSeatDelivery()
	{
		return (ParentSaleItem != null && ParentSaleItem.isAvailableForInSeatDelivery());
	}

	@Override
	public boolean isAvailableForPickUp()
	{
		return (ParentSaleItem != null && ParentSaleItem.isAvailableForPickUp());
	}

	@Override
	public List<String> getSearchablePlaces()
	{
		List<String> searchables = new ArrayList<String>();
		if (!StringUtils.isEmpty(Description))
			searchables.add(Description);
		if (!StringUtils.isEmpty(ExtendedDescription))
			searchables.add(ExtendedDescription);
		return searchables;
	}

	@Override
	public String getId()
	{
		return Id;
	}

	@Override
	public String getDescription()
	{
		return Description;
	}

	@Override
	public String getExtendedDescription()
	{
		return ExtendedDescription;
	}

	@Override
	public Integer getPriceInCents()
	{
		// Example: PriceInCents 500 with a type-1 discount whose PriceToUseInCents is 350 yields
		// 350; with no discount, or one of type 0, it yields 500.
		return hasDiscount() ? Integer.valueOf(DiscountAvailable.PriceToUseInCents) : PriceInCents;
	}

	@Override
	public boolean hasRecognition()
	{
		// The item's own RecognitionId is used only when no discount object is present, so any
		// discount with a nonzero type rules out recognition.
		return (DiscountAvailable != null && DiscountAvailable.DiscountType == 0) ||
			(DiscountAvailable == null && RecognitionId != null && RecognitionId.intValue() != 0);
	}

	@Override
	public Double getRecognitionPointsCost()
	{
		// A null RecognitionPointsCost becomes 0, so callers comparing costs always receive a
		// value.
		return (DiscountAvailable != null && DiscountAvailable.DiscountType == 0
			? DiscountAvailable.PointsCost
			: (RecognitionPointsCost == null ? 0 : RecognitionPointsCost));
	}

	@Override
	public ConcessionItemType getType()
	{
		return ConcessionItemType.SIMPLE;
	}
	@Override
	public boolean getShowPrice()
	{
		// Reports the opposite of the parent's setting and reads ParentSaleItem without a null
		// check.
		return !ParentSaleItem.getShowPrice();
	}
	@Override
	public int compareTo(Product another)
	{
		return getDescription().compareTo(another.getDescription());
	}

	@Override
	public String getLoyaltyDiscountCode()
	{
		return LoyaltyDiscountCode;
	}

	@Override
	public DateTime getRecognitionExpiryDate()
	{
		return RecognitionExpiryDate;
	}

	@Override
	public Integer getRecognitionId()
	{
		return RecognitionId;
	}

	@Override
	public Integer getRecognitionMaxQuantity()
	{
		return ((DiscountAvailable != null && DiscountAvailable.DiscountType == 0) ? Integer.valueOf(DiscountAvailable.MaxQuantity) : RecognitionMaxQuantity);
	}

	@Override
	public Integer getRecognitionSequenceNumber()
	{
		return RecognitionSequenceNumber;
	}

	@Override
	public Integer getRedeemableType()
	{
		return RedeemableType;
	}
}

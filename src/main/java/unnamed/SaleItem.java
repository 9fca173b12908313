/*
 * Models a top-level concession product that may carry alternates, package children or modifier
 * groups. Its kind, searchable text, discount, recognition and price display are all derived from
 * those collections. getType picks the kind from whichever array is non-empty, and
 * getSearchablePlaces and getShowPrice branch on that kind, descending into the child items' own
 * methods. The discount and recognition checks also consult every AlternateItem. The price and
 * points comparison helpers use the first alternate's value as a baseline and compare it with each
 * alternate's effective value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

public class SaleItem extends AbstractSaleItem
{
	public Boolean IsAvailableForInSeatDelivery;
	@Override
	public boolean isAvailableForInSeatDelivery()
	{
		// A null flag counts as false, as with the other Boolean flags read below.
		return (IsAvailableForInSeatDelivery != null && IsAvailableForInSeatDelivery);
	}

	public Boolean IsAvailableForPickupAtCounter;
	@Override
	public boolean isAvailableForPickUp()
	{
		return (IsAvailableForPickupAtCounter != null && IsAvailableForPickupAtCounter);
	}

	public String ExtendedDescription;
	public String Description;
	public String ExtendedDescriptionAlt;
	public String DescriptionAlt;
	public String Id;
	public Integer PriceInCents;
	public String HeadOfficeItemCode;
	public String HOPK;
	public String LoyaltyDiscountCode;
	public Double RecognitionPointsCost;
	public Boolean RestrictToLoyalty;
	public Integer RecognitionId;
	public DateTime RecognitionExpiryDate;
	public Integer RecognitionMaxQuantity;
	public Integer RecognitionSequenceNumber;
	public Integer RedeemableType;
	public Boolean RequiresPickup;
	public Discount DiscountAvailable;
	public String ShippingMethod;

	public Boolean CanGetBarcode;
	public Boolean IsRecognitionOnly;

	@Override
	public List<String> getSearchablePlaces()
	{
		List<String> searchables = new ArrayList<String>();
		if (!StringUtils.isEmpty(Description))
			searchables.add(Description);
		if (!StringUtils.isEmpty(ExtendedDescription))
			searchables.add(ExtendedDescription);
		// Child text is appended after the item's own text; kinds not listed here add nothing.
		switch (getType())
		{
			case PARENT:
				// getType returns PARENT only when AlternateItems is non-empty, so the array is
				// non-null here.
				for (AlternateItem alternateItem : AlternateItems)
					searchables.addAll(alternateItem.getSearchablePlaces());
				break;
			case PACKAGE_SIMPLE:
			case PACKAGE:
				for (PackageItem packageItem : PackageChildItems)
					searchables.addAll(packageItem.getSearchablePlaces());
				break;
		}
		return searchables;
	}

	@Override
	public boolean hasDiscount()
	{
		boolean hasDiscountInChildren = false;
		// The item counts as discounted if any alternate has a nonzero-type discount or if its own
		// discount has a nonzero type.
		if (AlternateItems != null)
			for (AlternateItem alternateItem : AlternateItems)
			{
				if (alternateItem.hasDiscount())
				{
					hasDiscountInChildren = true;
					break;
				}
			}

		return ((isAlternateParent() && hasDiscountInChildren) || (DiscountAvailable != null && DiscountAvailable.DiscountType != 0));
	}

	@Override
	public Integer getRetailPriceInCents()
	{
		return PriceInCents;
	}

	@Override
	public Discount getDiscountInfo()
	{
		return DiscountAvailable;
	}

	@Override
	public boolean canApplyDiscount()
	{
		return (DiscountAvailable != null);
	}

	@Override
	public String getId()
	{
		return Id;
	}

	@Override
	public String getHOPK()
	{
		return HOPK;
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
		return ((DiscountAvailable != null && DiscountAvailable.DiscountType != 0) ? Integer.valueOf(DiscountAvailable.PriceToUseInCents) : PriceInCents);
	}

	@Override
	public boolean hasRecognition()
	{
		boolean hasLoyaltyProgram = false;
		if (AlternateItems != null)
			for (AlternateItem alternateItem : AlternateItems)
			{
				if (alternateItem.hasRecognition())
				{
					hasLoyaltyProgram = true;
					break;
				}
			}
		// True when any alternate has recognition, when the item's own discount has type 0, or
		// when there is no discount and RecognitionId is nonzero.
		return hasLoyaltyProgram ||
			(DiscountAvailable != null && DiscountAvailable.DiscountType == 0) ||
			(DiscountAvailable == null && RecognitionId != null && RecognitionId.intValue() != 0);
	}

	@Override
	public Double getRecognitionPointsCost()
	{
		// A type-0 discount supplies the points cost; otherwise RecognitionPointsCost is returned
		// as stored, possibly null.
		return ((DiscountAvailable != null && DiscountAvailable.DiscountType == 0 ? Double.valueOf(DiscountAvailable.PointsCost) : RecognitionPointsCost));
	}

	@Override
	public boolean isRestrictToLoyalty()
	{
		return (RestrictToLoyalty != null && RestrictToLoyalty);
	}

	@Override
	public ConcessionItemType getType()
	{
		// Precedence is alternates, then package children, then modifier groups. For example, an
		// item with both alternates and modifier groups is PARENT, and a package whose children
		// have no alternates is PACKAGE_SIMPLE.
		return isAlternateParent()
			? ConcessionItemType.PARENT : isPackageItem()
				? (hasAlternatesInPackage() ? ConcessionItemType.PACKAGE : ConcessionItemType.PACKAGE_SIMPLE) : hasModifierGroups()
					? ConcessionItemType.MODIFIER : ConcessionItemType.SIMPLE;
	}

	@Override
	public boolean getShowPrice()
	{
		boolean showPrice = true;
		switch (getType())
		{
			case PARENT:
				// A parent without its own price never shows one.
				if (PriceInCents == null)
				{
					showPrice = false;
					break;
				}

				for (AlternateItem alternateItem : AlternateItems)
				{
					// Alternates without a price are skipped. Example: a parent at 500 with
					// alternates at 500 and null shows its price; adding an alternate at 450 hides
					// it.
					boolean notSame = (alternateItem.PriceInCents != null && !PriceInCents.equals(alternateItem.PriceInCents));
					if (notSame)
					{
						showPrice = false;
						break;
					}
				}
				break;
			case MODIFIER:
				if (hasModifierGroups())
					for (ModifierGroup modifierGroup : ModifierGroups)
					{
						// Only groups that require a selection matter, and such a group hides the
						// price unless one of its modifiers is free. Example: minimum 1 with
						// modifiers at 50 and 75 hides the price, while adding one at 0 keeps it.
						if (modifierGroup.MinimumQuantity > 0 && modifierGroup.Modifiers != null)
						{
							boolean hasFreeModifier = false;
							for (Modifier2 m : modifierGroup.Modifiers)
							{
								boolean modifierFree = m.PriceInCents == 0;
								if (modifierFree)
								{
									hasFreeModifier = true;
									break;
								}
							}
							if (!hasFreeModifier)
							{
								showPrice = false;
								break;
							}
						}
					}
				break;
			case SIMPLE:
			case PACKAGE_SIMPLE:
			default:
				break;
		}

		return showPrice;
	}

	public PackageItem[] PackageChildItems;

	@Override
	public int compareTo(Product another)
	{
		// Both descriptions are lower-cased, so the ordering ignores case.
		return getDescription().toLowerCase().compareTo(another.getDescription().toLowerCase());
	}

	private boolean hasAlternatesInPackage()
	{
		boolean hasAlternate = false;
		// Called only from getType after isPackageItem has passed, so PackageChildItems is
		// non-empty; true if any child has at least one alternate.
		for (PackageItem packageItem : PackageChildItems)
		{
			boolean hasAlternateInPackage = packageItem.AlternateItems != null && packageItem.AlternateItems.length > 0;
			if (hasAlternateInPackage)
			{
				hasAlternate = true;
				break;
			}
		}
		return hasAlternate;
	}

	public AlternateItem[] AlternateItems;

	public boolean isAlternateParent()
	{
		return AlternateItems != null && AlternateItems.length > 0;
	}

	public Integer getLowestAlternatePrice()
	{
		// Returns 0 when there are no alternates.
		Integer lowest = 0;
		if (isAlternateParent())
		{
			// The minimum is seeded with the first alternate's raw price and then compared with
			// effective prices, so a discount lowers the result. Example: raw prices 500 and 400,
			// with a discount price of 300 on the first, give 300. Each price must be non-null
			// because Math.min unboxes it.
			lowest = AlternateItems[0].PriceInCents;
			for (AlternateItem alternateItem : AlternateItems)
				lowest = Math.min(alternateItem.getPriceInCents(), lowest);
		}
		return lowest;
	}

	public boolean isChildrenHaveSamePrice()
	{
		boolean haveSamePrice = true;
		if (isAlternateParent())
		{
			// The first alternate's raw price is compared with each alternate's effective price;
			// an item with no alternates counts as not the same.
			Integer compare = AlternateItems[0].PriceInCents;
			for (AlternateItem alternateItem : AlternateItems)
			{
				boolean notEqual = !compare.equals(alternateItem.getPriceInCents());
				if (notEqual)
				{
					haveSamePrice = false;
					break;
				}
			}
		}
		else
			haveSamePrice = false;
		return haveSamePrice;
	}

	public boolean isChildrenParentSamePrice()
	{
		boolean haveSamePrice = true;
		if (isAlternateParent())
		{
			Integer compare = AlternateItems[0].PriceInCents;
			for (AlternateItem alternateItem : AlternateItems)
			{
				boolean notEqual = !compare.equals(alternateItem.getPriceInCents());
				if (notEqual)
				{
					haveSamePrice = false;
					break;
				}
			}
			// Once the alternates agree, the parent's effective price must equal the same
			// baseline; for example, alternates all at 500 and a parent at 500 give true.
			if (haveSamePrice)
				haveSamePrice = compare.equals(getPriceInCents());
		}
		else
			haveSamePrice = false;
		return haveSamePrice;
	}

	public boolean isChildrenParentSameLoyaltyPoints()
	{
		boolean haveSamePrice = true;
		if (isAlternateParent())
		{
			Double compare = AlternateItems[0].getRecognitionPointsCost();
			for (AlternateItem alternateItem : AlternateItems)
			{
				// Every alternate must have recognition and the same points cost as the first
				// alternate; a single alternate without recognition makes the result false.
				boolean bothHaveLoyaltyPoints = alternateItem.hasRecognition();
				boolean notSameOrHasLoyaltyPoints = (bothHaveLoyaltyPoints && !compare.equals(alternateItem.getRecognitionPointsCost()));

				//noinspection PointlessBooleanExpression
				if (!bothHaveLoyaltyPoints || notSameOrHasLoyaltyPoints)
				{
					haveSamePrice = false;
					break;
				}
			}
			// The parent's own points cost must then match as well; an item with no alternates
			// gives false.
			if (haveSamePrice)
				haveSamePrice = compare.equals(getRecognitionPointsCost());
		}
		else
			haveSamePrice = false;
		return haveSamePrice;
	}

	public ModifierGroup[] ModifierGroups;
	private boolean isPackageItem()
	{
		return PackageChildItems != null && PackageChildItems.length > 0;
	}

	private boolean hasModifierGroups()
	{
		return ModifierGroups != null && ModifierGroups.length > 0;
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

/*
 * Builds an AlternateItem from an alternate concession item entity by copying its scalar fields
 * and handing nested parts to injected mappers. A parent sale item and a parent package child item
 * are converted only when present, and at most one discount is attached. The sale item and package
 * child mapper implementations each take an alternate item mapper in their constructors, so these
 * mappers depend on one another.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import com.google.inject.Inject
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionItemAlternateEntity
import unnamed.AlternateItem

internal class ConcessionItemAlternateMapperImpl @Inject constructor(
    private val concessionItemMapper: ConcessionItemMapper,
    private val concessionPackageChildItemMapper: ConcessionPackageChildItemMapper,
    private val concessionDiscountMapper: ConcessionDiscountMapper
) : ConcessionItemAlternateMapper {
    override fun map(item: ConcessionItemAlternateEntity) =
        AlternateItem().apply {
            Id = item.id
            HeadOfficeItemCode = item.headOfficeItemCode
            Description = item.description
            DescriptionAlt = item.descriptionAlt
            ExtendedDescription = item.extendedDescription
            ExtendedDescriptionAlt = item.extendedDescriptionAlt
            PriceInCents = item.priceInCents
            // A null parent stays null. A present parent sale item is mapped in full, including
            // its own alternate items, so mapping can recurse through the item tree.
            ParentSaleItem = item.parentSaleItem?.let(concessionItemMapper::map)
            ParentPackageChildItem = item.parentPackageChildItem?.let(concessionPackageChildItemMapper::map)
            RecognitionId = item.recognitionId
            RecognitionPointsCost = item.recognitionPointsCost
            LoyaltyDiscountCode = item.loyaltyDiscountCode
            RecognitionExpiryDate = item.recognitionExpiryDate
            RecognitionMaxQuantity = item.recognitionMaxQuantity
            RecognitionSequenceNumber = item.recognitionSequenceNumber
            RedeemableType = item.redeemableType
            // Only the first entry of discountsAvailable is used. When hasDiscount is true, the
            // list must be non-null and non-empty, or !! throws NullPointerException and get(0)
            // throws an index-out-of-bounds exception.
            DiscountAvailable = if (item.hasDiscount) {
                concessionDiscountMapper.map(item.discountsAvailable!!.get(0))
            } else {
                null
            }
        }
}

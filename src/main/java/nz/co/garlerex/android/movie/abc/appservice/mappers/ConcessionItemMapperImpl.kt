/*
 * Converts a concession item entity into a SaleItem. Most fields are copied directly. Alternate
 * items, package child items and modifier groups are each converted as a list by their own mapper
 * and stored as arrays. A discount is attached from the first available entry only when the entity
 * reports one. The alternate and package child mappers can lead back into sale item mapping
 * through parent items, so one call may walk a tree of related items.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import com.google.inject.Inject
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionItemEntity
import unnamed.SaleItem

/**
 * Takes one mapper per nested structure. The alternate item mapper implementation in turn takes
 * this mapper's interface, so the two depend on each other.
 */
internal class ConcessionItemMapperImpl @Inject constructor(
    private val concessionItemAlternateMapper: ConcessionItemAlternateMapper,
    private val concessionPackageChildItemMapper: ConcessionPackageChildItemMapper,
    private val concessionModifierGroupMapper: ConcessionModifierGroupMapper,
    private val concessionDiscountMapper: ConcessionDiscountMapper
) : ConcessionItemMapper {
    override fun map(item: ConcessionItemEntity) =
        SaleItem().apply {
            Id = item.id
            HOPK = item.hopk
            HeadOfficeItemCode = item.headOfficeItemCode
            Description = item.description
            DescriptionAlt = item.descriptionAlt
            ExtendedDescription = item.extendedDescription
            ExtendedDescriptionAlt = item.extendedDescriptionAlt
            PriceInCents = item.priceInCents
            RequiresPickup = item.requiresPickup
            CanGetBarcode = item.canGetBarcode
            ShippingMethod = item.shippingMethod
            RestrictToLoyalty = item.restrictToLoyalty
            LoyaltyDiscountCode = item.loyaltyDiscountCode
            RecognitionMaxQuantity = item.recognitionMaxQuantity
            RecognitionPointsCost = item.recognitionPointsCost
            // The entity's recognitionOnly flag lands in a field with a different name,
            // IsRecognitionOnly.
            IsRecognitionOnly = item.recognitionOnly
            RecognitionId = item.recognitionId
            RecognitionSequenceNumber = item.recognitionSequenceNumber
            RecognitionExpiryDate = item.recognitionExpiryDate
            RedeemableType = item.redeemableType
            IsAvailableForInSeatDelivery = item.isAvailableForInSeatDelivery
            IsAvailableForPickupAtCounter = item.isAvailableForPickupAtCounter

            // run passes each entity list to the matching mapList as its argument. toTypedArray
            // then turns the mapped list into the array type the SaleItem fields hold.
            AlternateItems = item.alternateItems.run(concessionItemAlternateMapper::mapList)
                .toTypedArray()
            PackageChildItems = item.packageChildItems.run(concessionPackageChildItemMapper::mapList)
                .toTypedArray()
            ModifierGroups = item.modifierGroups.run(concessionModifierGroupMapper::mapList)
                .toTypedArray()
            // Uses the same rule as alternate items. Only the first discount is used, and
            // hasDiscount true with a null or empty discountsAvailable throws.
            DiscountAvailable = if (item.hasDiscount) {
                concessionDiscountMapper.map(item.discountsAvailable!!.get(0))
            } else {
                null
            }
        }
}

/*
 * Holds one concession item as parsed from the mobile API, with every field nullable. The item
 * carries pricing in cents, loyalty recognition details with a Joda expiry date, and nested lists
 * of discounts, alternate items, package child items and modifier groups. Its only derived value
 * is a discount flag computed from the discount list.
 */
package nz.co.garlerex.android.movie.mobileApi.models

import org.joda.time.DateTime

data class ConcessionItemEntity(
    val id: String?,
    val hopk: String?,
    val headOfficeItemCode: String?,
    val description: String?,
    val descriptionAlt: String?,
    val extendedDescription: String?,
    val extendedDescriptionAlt: String?,
    val priceInCents: Int?,
    val recognitionExpiryDate: DateTime?,
    val recognitionId: Int?,
    val recognitionMaxQuantity: Int?,
    val recognitionPointsCost: Double?,
    val recognitionSequenceNumber: Int?,
    val recognitionOnly: Boolean?,
    val loyaltyDiscountCode: String?,
    val redeemableType: Int?,
    val discountsAvailable: List<ConcessionDiscountEntity>?,
    val requiresPickup: Boolean?,
    val canGetBarcode: Boolean?,
    val shippingMethod: String?,
    val restrictToLoyalty: Boolean?,
    val isAvailableForInSeatDelivery: Boolean?,
    val isAvailableForPickupAtCounter: Boolean?,
    val alternateItems: List<ConcessionItemAlternateEntity>?,
    val packageChildItems: List<ConcessionPackageChildItemEntity>?,
    val modifierGroups: List<ConcessionModifierGroupEntity>?
) {
    /**
     * True only when discountsAvailable is non-null and holds at least one entry, so both a null
     * list and an empty list give false.
     */
    val hasDiscount: Boolean
        get() = !discountsAvailable.isNullOrEmpty()
}

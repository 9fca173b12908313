package nz.co.garlerex.android.movie.mobileApi.models

import org.joda.time.DateTime

/**
 * Alternate form of a concession item; most fields are nullable, so callers must handle absent
 * prices, points and descriptions.
 */
data class ConcessionItemAlternateEntity(
        val id: String? = null,
        val headOfficeItemCode: String?,
        val description: String?,                 // Concession description for first lang
        val descriptionAlt: String?,              // Concession description for second language
        val extendedDescription: String?,         // Concession extended description for first lang
        val extendedDescriptionAlt: String?,      // Concession extended description for second lang
        val priceInCents: Int?,                         // price in cents
        val recognitionExpiryDate: DateTime?,
        val recognitionId: Int?,
        val recognitionMaxQuantity: Int?,
        val recognitionPointsCost: Double?,             // Point cost for the concession
        val recognitionSequenceNumber: Int?,
        val loyaltyDiscountCode: String?,
        val redeemableType: Int? = null,
        val discountsAvailable: List<ConcessionDiscountEntity>?,
        val parentPackageChildItem: ConcessionPackageChildItemEntity?,
        val parentSaleItem: ConcessionItemEntity?) {

    /**
     * True only when a discount list exists and holds at least one entry; a null list counts as no
     * discount rather than failing.
     */
    val hasDiscount: Boolean
        get() = discountsAvailable?.isEmpty()?.not() ?: false
}

/*
 * Copies a concession discount entity field by field into a new Discount, except that the discount
 * type is forced to 0 in the cases the inner comment describes.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionDiscountEntity
import unnamed.Discount

internal class ConcessionDiscountMapperImpl : ConcessionDiscountMapper {
    override fun map(item: ConcessionDiscountEntity): Discount {
        return Discount().apply {
            Code = item.code
            PriceToUseInCents = item.priceToUseInCents
            // Discounts paid with points, or costing neither points nor money, use discount type 0
            DiscountType = when {
                item.pointsCost > 0.0 -> 0
                // Example: pointsCost 0.0 with priceToUseInCents 0 gives 0. pointsCost 0.0 with
                // price 250 falls through to item.discountType, and so does a negative pointsCost.
                item.pointsCost == 0.0 && item.priceToUseInCents == 0 -> 0
                else -> item.discountType
            }
            DiscountValue = item.discountValue
            PointsCost = item.pointsCost
            MaxQuantity = item.maxQuantity
        }
    }
}

package nz.co.garlerex.android.movie.mobileApi.models

/**
 * Immutable discount option; pointsCost and maxQuantity default to 0 when omitted, and price is
 * held in whole cents so $12 arrives as 1200.
 */
data class ConcessionDiscountEntity(val code: String,
                                    val pointsCost: Double = 0.0,   //	Points required to redeem
                                    val priceToUseInCents: Int,        //	Price in cents (i.e. $12 should be entered as 1200)
                                    val discountType: Int,
                                    val discountValue: Double,       //	discount value
                                    val maxQuantity: Int = 0
)

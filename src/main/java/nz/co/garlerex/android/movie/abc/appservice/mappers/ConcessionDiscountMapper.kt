/*
 * Declares the contract for turning a concession discount entity into a Discount model.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionDiscountEntity
import unnamed.Discount

interface ConcessionDiscountMapper : Mapper<ConcessionDiscountEntity, Discount>

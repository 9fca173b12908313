/*
 * Declares the contract for mapping a concession item entity to a SaleItem.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionItemEntity
import unnamed.SaleItem

interface ConcessionItemMapper : Mapper<ConcessionItemEntity, SaleItem>

/*
 * Copies a concession modifier entity's id, description, price in cents and quantity into a new
 * Modifier2. It relies on no other mapper.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionModifierEntity
import unnamed.Modifier2

internal class ConcessionModifierMapperImpl : ConcessionModifierMapper {
    override fun map(item: ConcessionModifierEntity) =
        Modifier2().apply {
            Id = item.id
            Description = item.description
            PriceInCents = item.priceInCents
            Quantity = item.quantity
        }
}

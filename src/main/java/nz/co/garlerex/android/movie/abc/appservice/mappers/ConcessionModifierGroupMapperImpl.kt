/*
 * Maps a concession modifier group entity to a ModifierGroup by copying its id, description and
 * quantity limits. Its list of modifiers is handed to the injected modifier mapper, and the
 * results are stored as an array.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import com.google.inject.Inject
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionModifierGroupEntity
import unnamed.ModifierGroup

internal class ConcessionModifierGroupMapperImpl @Inject constructor(
    private val concessionModifierMapper: ConcessionModifierMapper
) : ConcessionModifierGroupMapper {
    override fun map(item: ConcessionModifierGroupEntity) =
        ModifierGroup().apply {
            Id = item.id
            Description = item.description
            // Free, maximum and minimum quantities are copied unchanged, and nothing here checks
            // how they relate to each other.
            FreeQuantity = item.freeQuantity
            MaximumQuantity = item.maximumQuantity
            MinimumQuantity = item.minimumQuantity
            Modifiers = item.modifiers.run(concessionModifierMapper::mapList).toTypedArray()
        }
}

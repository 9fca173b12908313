/*
 * Declares the contract for converting a concession modifier group entity into a ModifierGroup.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionModifierGroupEntity
import unnamed.ModifierGroup

interface ConcessionModifierGroupMapper : Mapper<ConcessionModifierGroupEntity, ModifierGroup>

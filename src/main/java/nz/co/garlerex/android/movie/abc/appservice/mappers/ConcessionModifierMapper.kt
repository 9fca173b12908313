/*
 * Declares the contract for converting a concession modifier entity into a Modifier2.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionModifierEntity
import unnamed.Modifier2

interface ConcessionModifierMapper : Mapper<ConcessionModifierEntity, Modifier2>

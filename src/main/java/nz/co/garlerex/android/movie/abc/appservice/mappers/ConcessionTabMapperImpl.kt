/*
 * Converts a ConcessionTabEntity into a ConcessionCategory: it copies the id and name and turns
 * the entity's concession items into an array through the injected item mapper.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import com.google.inject.Inject

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionTabEntity

import unnamed.ConcessionCategory

internal class ConcessionTabMapperImpl @Inject constructor(private val concessionItemMapper: ConcessionItemMapper) : ConcessionTabMapper {

    override fun map(item: ConcessionTabEntity): ConcessionCategory {

        return ConcessionCategory().apply {
            Id = item.id
            Name = item.name
            // A null item list becomes an empty array, because mapList returns an empty list for
            // null.
            ConcessionItems = concessionItemMapper.mapList(item.concessionItems).toTypedArray()
        }
    }
}

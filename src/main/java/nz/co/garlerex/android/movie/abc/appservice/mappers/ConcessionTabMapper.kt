/*
 * Declares the contract for mapping a concession tab entity to a ConcessionCategory.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionTabEntity
import unnamed.ConcessionCategory

interface ConcessionTabMapper : Mapper<ConcessionTabEntity, ConcessionCategory>

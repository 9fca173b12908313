/*
 * Names one concession tab and the items grouped under it.
 */
package nz.co.garlerex.android.movie.mobileApi.models

data class ConcessionTabEntity(val id: Int, val name: String, val concessionItems: List<ConcessionItemEntity>?)

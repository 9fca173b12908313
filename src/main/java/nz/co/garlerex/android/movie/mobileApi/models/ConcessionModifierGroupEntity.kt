/*
 * Holds a concession modifier group with its quantity limits and modifiers, ordered by description
 * so that sorting lists groups by name.
 */
package nz.co.garlerex.android.movie.mobileApi.models

data class ConcessionModifierGroupEntity(val id: String?,
                                         val description: String?,
                                         val freeQuantity: Int?,
                                         val maximumQuantity: Int?,
                                         val minimumQuantity: Int?,
                                         val modifiers: List<ConcessionModifierEntity>?): Comparable<ConcessionModifierGroupEntity> {

    override fun compareTo(other: ConcessionModifierGroupEntity): Int {
        // Both descriptions are force-unwrapped, so comparing a group whose description is null
        // throws.
        return this.description!!.compareTo(other.description!!)
    }
}

/*
 * Nullable modifier record whose ordering lets modifier lists be sorted by name.
 */
package nz.co.garlerex.android.movie.mobileApi.models

data class ConcessionModifierEntity(
    val id: String?,
    val description: String?,
    val priceInCents: Int?,
    val quantity: Int?
) : Comparable<ConcessionModifierEntity> {

    // Orders modifiers by description, ignoring case
    override operator fun compareTo(other: ConcessionModifierEntity): Int {
        // Either null description throws here; lowercasing makes "bacon" sort before "Cheese",
        // unlike a raw comparison.
        val str1 = description!!.toLowerCase()
        val str2 = other.description!!.toLowerCase()
        return str1.compareTo(str2)
    }
}

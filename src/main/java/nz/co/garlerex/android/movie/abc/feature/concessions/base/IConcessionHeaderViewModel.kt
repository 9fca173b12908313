/*
 * Declares the header's state: title, description, divider visibility, and an editable quantity
 * picked from quantityOptions.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.base

interface IConcessionHeaderViewModel {
    val title: String?
    var quantity: String?
    val quantityOptions: Array<String>
    val description: String?
    val dividerVisible: Boolean
}

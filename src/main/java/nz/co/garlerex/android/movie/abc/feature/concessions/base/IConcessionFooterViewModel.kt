/*
 * Declares the footer's contract: observable texts for the total price, the points price and the
 * saving, a commit label, an observable flag that allows commit, and the commit action.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.base

import android.databinding.ObservableBoolean

import android.databinding.ObservableField

interface IConcessionFooterViewModel {
    val totalPrice: ObservableField<String>
    val totalPointsPrice: ObservableField<String>
    val totalSaving: ObservableField<String>
    val commitButtonLabel: String
    val commitAllowed: ObservableBoolean

    fun commit()
}

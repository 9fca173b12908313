package nz.co.garlerex.android.movie.abc.feature.concessions.base

import android.databinding.ObservableBoolean

import unnamed.ObservableValue

/**
 * Footer of a concession popup with totals and the commit action.
 */
interface IConcessionFooterViewModel {
    val totalPrice: ObservableValue<String>
    val totalPointsPrice: ObservableValue<String>
    val totalSaving: ObservableValue<String>
    val commitButtonLabel: String
    /**
     * commit() is expected to do nothing while this is false.
     */
    val commitAllowed: ObservableBoolean

    fun commit()
}

/*
 * Lists the state the cinema picker view binds to, such as the loading, empty and selection flags,
 * the rows, the checked ids and the header texts, plus the calls the view makes.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup

import android.databinding.ObservableBoolean

import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar

import android.databinding.ObservableList
import android.databinding.ObservableField

interface ICinemaPickerViewModel {
    val loading: ObservableBoolean
    val empty: ObservableBoolean
    val retryMessage: ObservableBindingSnackbar
    val anyCinemasSelected: ObservableBoolean
    val shouldShowSectionHeaders: ObservableBoolean
    val cinemasToDisplay: ObservableList<CinemaPickerItemModel>
    val checkedIds: ObservableList<String>
    val favouritesHeaderText: ObservableField<String>
    val othersHeaderText: ObservableField<String>

    fun clearSelection()
    /**
     * The implementation restores the saved selection in start and writes it back in stop.
     */
    fun start()
    fun stop()
    fun retry()
    fun updateSearchQuery(query: String)
    fun selectionChanged(cinemas: Collection<String>)
}

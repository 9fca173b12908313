/*
 * Declares the contract a film list screen binds to: commands the fragment forwards from user
 * actions and its lifecycle, plus the events and observable state it listens to. Both the
 * now-showing and coming-soon fragments reach their view model through this type.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.databinding.ObservableBoolean
import android.databinding.ObservableList
import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter
import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.models.FilterState
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.observables.Event

interface IFilmListViewModel {
    fun refresh()
    fun retry()
    fun selectFilm(film: Film)
    fun updateSearchQuery(searchQuery: String?)
    fun dismissMessage(message: InAppMessage)
    fun start()
    fun stop()

    /**
     * Events notify listeners, while the Observable members below are state a layout can bind to.
     */
    val filmSelectedEvent: Event<Film>
    val loadingFailedEvent: Event<String>
    val tag: String
    val loading: ObservableBoolean
    val refreshing: ObservableBoolean
    val empty: ObservableBoolean
    val messageConfigurations: ObservableList<WithInAppMessageListAdapter.MessageConfiguration>
    val filterState: FilterState
    val filmsToDisplay: ObservableList<Film>
}

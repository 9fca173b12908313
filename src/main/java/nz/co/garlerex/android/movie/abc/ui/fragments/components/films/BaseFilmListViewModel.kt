/*
 * Backs a film list screen with observable loading, refreshing and empty flags, the list of films
 * to show, and events for load failures and film selection. A load runs three promises in
 * sequence: the data helper's initial data, then cinemas, then films. Only the films reach the
 * success handler, which stores them as an unfiltered master list. Filtering and sorting rebuild a
 * working list from that master list and then replace the displayed list, so a search change
 * updates the screen without fetching again. A failure ends loading, posts a failed load
 * notification on the bus and raises a localized retry message.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.databinding.ObservableBoolean
import com.android.volley.VolleyError
import java.util.Collections
import nz.co.garlerex.android.movie.abc.LocationService
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter
import nz.co.garlerex.android.movie.abc.appservice.CinemaService
import nz.co.garlerex.android.movie.abc.appservice.FilmService
import nz.co.garlerex.android.movie.abc.comparators.ComparatorFactory
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.models.Cinema
import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.models.FilterState
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.observables.Event
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList
import nz.co.garlerex.android.movie.abc.predicates.FilmAttributesPredicate
import nz.co.garlerex.android.movie.abc.predicates.FilmTextPredicate
import nz.co.garlerex.android.movie.abc.predicates.FilmWithCinemaNotExcludedPredicate
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MovieListLoadNotification
import nz.co.garlerex.android.movie.abc.utils.IVistaDataHelper
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.multiple.MultipleResults
import unnamed.Logger2
import android.databinding.ObservableList
import com.google.common.base.Predicate
import com.google.common.base.Predicates
import unnamed.StringUtils

/**
 * Abstract base that holds the shared list state; the protected open build and load methods are
 * the points a subclass overrides to change filtering, ordering or fetching.
 */
abstract class BaseFilmListViewModel(
        protected val dataHelper: IVistaDataHelper,
        protected val filmService: FilmService,
        protected val stringResources: StringResources,
        protected val filterData: FilterData,
        protected val comparatorFactory: ComparatorFactory,
        protected val cinemaService: CinemaService,
        protected val appSettings: AppSettings,
        protected val locationService: LocationService) : IFilmListViewModel
{
    override val tag = "BaseFilmListViewModel"

    override val loading = ObservableBoolean(false)
    override val refreshing = ObservableBoolean(false)
    override val empty = ObservableBoolean(false)
    override val filmsToDisplay: ObservableList<Film> = ObservableArrayList<Film>()
    override val loadingFailedEvent = Event<String>()
    override val filmSelectedEvent = Event<Film>()
    // Reads filterData.current on every access, so it always reports the filter that is current at
    // that moment.
    override val filterState: FilterState
        get() = filterData.current

    // Holds the last successful load unfiltered; filteredFilms is rebuilt from it on every
    // filterAndSort, so filters and searches can change or clear without refetching.
    private val allFilms = ArrayList<Film>()
    private val filteredFilms = ArrayList<Film>()
    // Null means no text search is applied; only updateSearchQuery sets it.
    private var searchPredicate: FilmTextPredicate? = null
    // Tells a push or message that opened the film list whether it loaded.
    private val bus = Injection.getInjector().getInstance(BusInterface::class.java)

    override val messageConfigurations = ObservableArrayList<WithInAppMessageListAdapter.MessageConfiguration>()

    // The first load may use cached data and shows the full loading indicator.
    override fun start() {
        load(true, false)
    }

    override fun stop() {
    }

    // Bypasses the cache but keeps the full loading indicator, unlike refresh.
    override fun retry() {
        load(false, false)
    }

    // Bypasses the cache and shows the pull-to-refresh indicator in place of the loading one.
    override fun refresh() {
        load(false, true)
    }

    override fun selectFilm(film: Film) {
        filmSelectedEvent.raise(film)
    }

    override fun updateSearchQuery(query: String?) {
        // A null or empty query removes the search predicate, and the already loaded films are
        // filtered again at once.
        searchPredicate = if (StringUtils.isNullOrEmpty(query)) null else FilmTextPredicate(query)
        filterAndSort()
    }

    // Matches on message id and removes only the first match; an unknown message changes nothing.
    override fun dismissMessage(message: InAppMessage) {
        messageConfigurations
                .firstOrNull { it.message.id == message.id }
                ?.apply { messageConfigurations.remove(this) }
    }

    protected fun load(usingCache: Boolean, isRefresh: Boolean) {
        var startTime = System.currentTimeMillis()

        // Loading and refreshing are set as opposites, so refresh() gives loading=false and
        // refreshing=true. Empty is reset so an empty state left by the previous load is not shown
        // during the reload.
        loading.set(!isRefresh)
        refreshing.set(isRefresh)
        empty.set(false)

        // Each DonePipe starts the next request only after the previous one resolves, and the data
        // helper and cinema results are discarded. A failure of the first step is reported here by
        // casting its reject value to VolleyError, while the cinema and film steps attach their
        // own fail handlers.
        dataHelper.requestDataIfNotLoaded()
                .fail { showRetryMessage(it.reject as VolleyError) }
                .then(DonePipe { results: MultipleResults -> loadCinemas(usingCache) })
                .then(DonePipe { cinemas: List<Cinema> -> loadFilms(usingCache) })
                .done {
                    // The list is prepared before loading ends, so observers never see
                    // loading=false together with an outdated list.
                    prepareList(it)
                    endLoading()
                    bus.post(MovieListLoadNotification(true))

                    Logger2.log("%s => Time to load film list %d ms", tag, System.currentTimeMillis() - startTime)
                }
    }

    // Guava's Predicates.and checks its parts in order and stops at the first false one: cinema
    // exclusion first, then the current filter's attributes if a filter exists, then the text
    // search.
    protected open fun buildPredicate(): Predicate<Film> {
        val predicates = ArrayList<Predicate<Film>>()
        predicates += FilmWithCinemaNotExcludedPredicate()

        filterData.current?.also {
            predicates += FilmAttributesPredicate(it.attributes)
        }

        searchPredicate?.also { predicates += it }

        return Predicates.and(predicates)
    }

    protected open fun buildComparator(): Comparator<Film> {
        // The default order is newest release date first; subclasses can override it.
        return comparatorFactory.getFilmComparatorForFilmList(FilmSortOrder.RELEASE_DATE_NEWEST_FIRST, true)
    }

    protected open fun loadCinemas(usingCache: Boolean): Promise<List<Cinema>, VolleyError, TaskSuccessState> {
        var startTime = System.currentTimeMillis()

        return cinemaService.getCinemas(true)
                .fail { showRetryMessage(it) }
                .always { state, result, reason ->
                    Logger2.log("%s => Time to load cinemas %d ms", tag, System.currentTimeMillis() - startTime)
                }
    }

    protected open fun loadFilms(usingCache: Boolean): Promise<List<Film>, VolleyError, TaskSuccessState> {
        var startTime = System.currentTimeMillis()

        return filmService.getFilms(usingCache)
                .fail { showRetryMessage(it) }
                .always { state, result, reason ->
                    Logger2.log("%s => Time to load films %d ms", tag, System.currentTimeMillis() - startTime)
                }
    }

    // Ends loading first so the indicators stop on failure too. Bad data and server errors map to
    // the general error text; every other state maps to the connection error text.
    protected fun showRetryMessage(error: VolleyError) {
        endLoading()
        bus.post(MovieListLoadNotification(false))

        val message: Int = when (TaskSuccessState.from(error)) {
            TaskSuccessState.FailedBadData, TaskSuccessState.FailedServerError -> R.string.general_error_try_again
            else -> R.string.connectionErrorTryAgain
        }

        loadingFailedEvent.raise(stringResources.getString(message))
    }

    // For example, if 10 films are loaded and 3 pass the predicate, filmsToDisplay ends with 3
    // films and empty is false; if none pass, empty becomes true.
    protected fun filterAndSort() {
        var startTime = System.currentTimeMillis()
        applyFilters()
        Logger2.log("%s => Time to apply filters: %d ms", tag, System.currentTimeMillis() - startTime)

        startTime = System.currentTimeMillis()
        applySorting()
        Logger2.log("%s => Time to apply sorting: %d ms", tag, System.currentTimeMillis() - startTime)

        // The displayed list is replaced as a whole, so no film from a previous filter remains in
        // it.
        filmsToDisplay.clear()
        filmsToDisplay.addAll(filteredFilms)

        empty.set(filmsToDisplay.isEmpty())
    }

    // Called on both the success path and the failure path.
    internal fun endLoading() {
        loading.set(false)
        refreshing.set(false)
    }

    internal fun prepareList(films: List<Film>) {
        allFilms.clear()
        allFilms.addAll(films)

        filterAndSort()
    }

    private fun applyFilters() {
        filteredFilms.clear()

        val predicate = buildPredicate()

        allFilms
                .filterTo(filteredFilms) { predicate.apply(it) }
    }

    private fun applySorting() {
        val comparator = buildComparator()
        // Collections.sort is stable, so films that compare equal keep the order they had in
        // allFilms.
        Collections.sort(filteredFilms, comparator)
    }

}

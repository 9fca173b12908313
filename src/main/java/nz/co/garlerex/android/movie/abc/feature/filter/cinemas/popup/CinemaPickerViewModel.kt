/*
 * Builds the rows of a cinema picker and keeps them in observable fields for data binding. It
 * loads cinemas and site groups together, turns each cinema into one or more CinemaPickerItemModel
 * rows, sorts them, and copies the rows that match the current search into cinemasToDisplay.
 * Selection is held in checkedIds and written to filterData.preferredCinemaIds on every change and
 * again in stop. start restores the saved selection and fetches data only while the displayed list
 * is empty. A failed load shows an indefinite snackbar whose retry action loads again without
 * refresh.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup

import android.databinding.ObservableBoolean
import android.support.design.widget.Snackbar
import android.view.View

import com.android.volley.VolleyError
import com.google.inject.Inject

import java.util.Collections
import java.util.concurrent.Executors

import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.appservice.CinemaService
import nz.co.garlerex.android.movie.abc.binding.snackbar.BindingSnackbar
import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.models.Cinema
import nz.co.garlerex.android.movie.abc.models.SiteGroup
import nz.co.garlerex.android.movie.abc.predicates.CinemaTextPredicate
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2
import nz.co.garlerex.android.movie.abc.service.odata.ODataApi
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState
import nz.co.garlerex.android.movie.abc.utils.CinemaUtils

import org.jdeferred.AlwaysCallback
import org.jdeferred.DoneCallback
import org.jdeferred.FailCallback
import org.jdeferred.Promise
import org.jdeferred.android.AndroidDeferredManager
import org.jdeferred.multiple.MasterProgress
import org.jdeferred.multiple.MultipleResults
import org.jdeferred.multiple.OneReject

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.databinding.ObservableField
import com.google.common.collect.Lists
import com.google.common.base.Predicate
import unnamed.StringUtils

/**
 * View model for the cinema picker.
 */
class CinemaPickerViewModel
@Inject constructor(private val cinemaService: CinemaService,
                    private val siteGroupData: SiteGroupData,
                    private val filterData: FilterData,
                    private val userSettings: UserSettings,
                    private val stringResources: StringResources,
                    private val oDataApi: ODataApi) : ICinemaPickerViewModel {

    // Runs the promise combination made by `when` in loadData; a cached pool creates threads as
    // needed and reuses idle ones.
    private val deferredManager = AndroidDeferredManager(Executors.newCachedThreadPool())

    // Holds every sorted row with no search applied; applySearchFilter rebuilds cinemasToDisplay
    // from it each time, so the search can change without another load.
    private val cinemaPickerItemModels = ArrayList<CinemaPickerItemModel>()

    // Stays null when there is no query, and applySearchFilter then shows every row.
    private var searchPredicate: CinemaPickerTextPredicate? = null

    // Starts as true so a loading state shows before the first load finishes.
    override val loading = ObservableBoolean(true)

    override val empty = ObservableBoolean(false)

    override val retryMessage = ObservableBindingSnackbar()

    override val anyCinemasSelected = ObservableBoolean(false)

    override val shouldShowSectionHeaders = ObservableBoolean(false)

    override val cinemasToDisplay: ObservableList<CinemaPickerItemModel> = ObservableArrayList()

    override val checkedIds: ObservableList<String> = ObservableArrayList()

    override val favouritesHeaderText = ObservableField<String>()

    override val othersHeaderText = ObservableField<String>()

    init {
        // Only the favourites header is fixed; updateHeaders sets othersHeaderText each time the
        // visible rows change.
        favouritesHeaderText.set(stringResources.getString(R.string.cinema_picker_favourites_header))
    }

    // Passing an empty list through selectionChanged clears checkedIds, sets anyCinemasSelected to
    // false and stores an empty preferred list.
    override fun clearSelection() {
        val cinemaIds = Lists.newArrayList<String>()
        selectionChanged(cinemaIds)
    }

    override fun start() {
        val cinemaIds = filterData.preferredCinemaIds
        selectionChanged(cinemaIds)

        // The list is empty only before the first successful load or when no rows were built, so a
        // later start keeps the rows it already has.
        if (cinemasToDisplay.isEmpty()) {
            loadData(refresh = true, showLoading = true)
        }
    }

    override fun stop() {
        filterData.preferredCinemaIds = checkedIds
    }

    // Uses refresh = false, unlike the first load in start.
    override fun retry() {
        loadData(refresh = false, showLoading = true)
    }

    override fun updateSearchQuery(query: String) {
        // A blank query removes the filter instead of building a predicate that would match every
        // row.
        searchPredicate = if (StringUtils.isBlank(query)) null else CinemaPickerTextPredicate(query)
        applySearchFilter()
    }

    private class CinemaPickerTextPredicate(query: String) : Predicate<CinemaPickerItemModel> {
        private val cinemaTextPredicate: Predicate<Cinema>?

        init {
            cinemaTextPredicate = if (!StringUtils.isBlank(query)) CinemaTextPredicate(query) else null
        }

        /**
         * When a query is set, favourite rows are always dropped and other rows stay only if
         * CinemaTextPredicate accepts their cinema, so a search shows each match under its site
         * group and never in the favourites section.
         */
        override fun apply(input: CinemaPickerItemModel?) =
                if (cinemaTextPredicate != null) !(input!!.isFavourite || !cinemaTextPredicate.apply(input.cinema)) else true
    }

    override fun selectionChanged(checkedIds: Collection<String>) {
        this.checkedIds.clear()
        this.checkedIds.addAll(checkedIds)
        // Reads the argument, not this.checkedIds, though both hold the same ids after the copy
        // above.
        anyCinemasSelected.set(!checkedIds.isEmpty())
        filterData.preferredCinemaIds = this.checkedIds
    }

    private fun loadData(refresh: Boolean, showLoading: Boolean): Promise<MultipleResults, OneReject, MasterProgress> {
        if (showLoading) {
            loading.set(true)
        }

        val siteGroupPromise: Promise<List<SiteGroup>, VolleyError, *>

        // Cached site groups are wrapped in a promise so both sources can be joined in `when`; a
        // NoDataAvailableException becomes a rejection so it fails the same way as a network
        // error.
        if (siteGroupData.hasData()) {
            val safeSiteGroups = AndroidDeferredObject2<List<SiteGroup>, VolleyError, Any?>()
            try {
                safeSiteGroups.resolve(siteGroupData.data)
            } catch (e: NoDataAvailableException) {
                safeSiteGroups.reject(VolleyError(e))
            }
            siteGroupPromise = safeSiteGroups.promise()
        } else {
            siteGroupPromise = oDataApi.siteGroups
        }

        // Results come back in argument order, so index 0 holds the cinemas and index 1 holds the
        // site groups.
        return deferredManager.`when`(cinemaService.getCinemas(refresh), siteGroupPromise)
                .then(DoneCallback<MultipleResults> { result ->
                    @Suppress("UNCHECKED_CAST")
                    val cinemas = result[0].result as List<Cinema>
                    @Suppress("UNCHECKED_CAST")
                    val cinemaSubGroups = result[1].result as List<SiteGroup>

                    prepareList(cinemas, cinemaSubGroups)
                    Unit
                })
                .fail(FailCallback<OneReject> { failResult ->
                    val state = TaskSuccessState.from(failResult.reject as VolleyError)
                    showRetryMessage(state)
                })
                .always(AlwaysCallback<MultipleResults, OneReject> { _, _, _ ->
                    loading.set(false)
                })
    }

    // A cinema gets one row for each site group that lists its id, one row with no site group if
    // no group lists it, and one more favourite row if it is a favourite. Example: a favourite
    // cinema listed in two groups makes three rows.
    internal fun prepareList(cinemas: List<Cinema>, siteGroups: List<SiteGroup>) {
        cinemaPickerItemModels.clear()

        for (cinema in cinemas) {
            var cinemaHasSiteGroup = false
            for (siteGroup in siteGroups) {
                if (siteGroup.cinemaIds.contains(cinema.id)) {
                    val cinemaViewModel = CinemaPickerItemModel(siteGroup = siteGroup, cinema = cinema)
                    cinemaPickerItemModels.add(cinemaViewModel)

                    cinemaHasSiteGroup = true
                }
            }
            if (!cinemaHasSiteGroup) {
                val standardCinemaViewModel = CinemaPickerItemModel(cinema = cinema)
                cinemaPickerItemModels.add(standardCinemaViewModel)
            }

            if (CinemaUtils.isFavourite(userSettings, cinema)) {
                val cinemaViewModel = CinemaPickerItemModel(cinema = cinema, isFavourite = true)
                cinemaPickerItemModels.add(cinemaViewModel)
            }
        }
        // Sorting by CinemaPickerItemModel.compareTo puts favourites first, then rows ordered by
        // site group name with rows lacking a group last, and by cinema name within each group.
        Collections.sort(cinemaPickerItemModels)

        applySearchFilter()
    }

    private fun applySearchFilter() {
        cinemasToDisplay.clear()

        // Run with the search filter if we have one
        val toDisplay = if (searchPredicate == null) cinemaPickerItemModels else cinemaPickerItemModels.filter { searchPredicate!!.apply(it) }
        cinemasToDisplay.addAll(toDisplay)

        updateHeaders()
        empty.set(cinemasToDisplay.isEmpty())
    }

    // FailedBadData and FailedServerError show the generic error; every other state shows the
    // cannot-connect text.
    internal fun showRetryMessage(state: TaskSuccessState) {
        val messageId: Int
        when (state) {
            TaskSuccessState.FailedBadData, TaskSuccessState.FailedServerError -> messageId = R.string.error_sorry_something_went_wrong
            else -> messageId = R.string.error_cannot_connect_long
        }

        val retryMessage = BindingSnackbar.builder(messageId, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.global_button_retry, View.OnClickListener { retry() })
                .build()
        this.retryMessage.set(retryMessage)
    }

    // Favourite rows and rows without a site group add null to siteGroupIds, so the set is empty
    // only when no rows are shown, which hides the headers. Example: favourites plus rows from one
    // group give {null, thatGroup}, size 2, so the multiple-site-groups header is used.
    private fun updateHeaders() {
        val siteGroupIds = HashSet<Any?>()
        var containsFavourites = false

        for (cinemaViewModel in cinemasToDisplay) {
            siteGroupIds.add(cinemaViewModel.siteGroup?.id)
            if (cinemaViewModel.isFavourite) {
                containsFavourites = true
            }
        }

        if (siteGroupIds.isEmpty() && !containsFavourites) {
            shouldShowSectionHeaders.set(false)
        } else {
            shouldShowSectionHeaders.set(true)
        }

        if (containsFavourites) {
            if (siteGroupIds.size == 1) {
                othersHeaderText.set(stringResources.getString(R.string.cinema_picker_site_group_header))
            } else {
                othersHeaderText.set(stringResources.getString(R.string.cinema_picker_multiple_site_groups_header))
            }
        } else {
            // With no favourites and one id in the set, every row is in the same group or none, so
            // the others header text is empty.
            if (siteGroupIds.size == 1) {
                othersHeaderText.set("")
            } else {
                othersHeaderText.set(stringResources.getString(R.string.cinema_picker_multiple_site_groups_header))
            }
        }
    }
}

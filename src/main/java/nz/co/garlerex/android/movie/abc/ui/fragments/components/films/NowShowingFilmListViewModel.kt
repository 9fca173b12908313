/*
 * Drives the now-showing film list, adding a chosen day and chosen cinemas on top of
 * BaseFilmListViewModel. Starting it sets the cinema label and loads update and info messages into
 * the message list. Picking a day closes the calendar, stores the day, reloads and rewrites the
 * date label. Loading films chains the base film load with a session fetch for the selected day
 * and the preferred cinemas, then resolves with the films. The selected day is read through
 * normalizedDateTime by that load, by the film predicate and by film selection, so all three see
 * the same day.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.databinding.ObservableBoolean
import com.android.volley.VolleyError
import com.google.inject.Inject
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Comparator
import nz.co.garlerex.android.movie.abc.LocationService
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter.MessageConfiguration
import nz.co.garlerex.android.movie.abc.appservice.CinemaService
import nz.co.garlerex.android.movie.abc.appservice.DateFormatProvider
import nz.co.garlerex.android.movie.abc.appservice.FilmService
import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar
import nz.co.garlerex.android.movie.abc.appservice.InAppMessageService
import nz.co.garlerex.android.movie.abc.appservice.SessionService
import nz.co.garlerex.android.movie.abc.comparators.ComparatorFactory
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateWriter
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection
import nz.co.garlerex.android.movie.abc.feature.IColorProviderViewModel
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.models.Cinema
import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageType
import nz.co.garlerex.android.movie.abc.models.Session
import nz.co.garlerex.android.movie.abc.observables.Event
import nz.co.garlerex.android.movie.abc.predicates.FilmDatePredicate
import nz.co.garlerex.android.movie.abc.predicates.FilmFilterRegionPredicate
import nz.co.garlerex.android.movie.abc.predicates.FilmSiteGroupPredicate
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer
import nz.co.garlerex.android.movie.abc.utils.IVistaDataHelper
import nz.co.garlerex.android.movie.abc.utils.Promises
import org.jdeferred.DoneCallback
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.joda.time.DateTime
import com.google.common.collect.Iterables
import unnamed.Logger
import android.databinding.ObservableField
import com.google.common.base.Predicate
import com.google.common.base.Predicates

/**
 * Constructor parameters without val go only to the base class; the private vals are kept for this
 * class. The color-provider members are delegated to an instance taken from the injector when the
 * class is constructed.
 */
class NowShowingFilmListViewModel @Inject constructor(dataHelper: IVistaDataHelper,
                                                      filmService: FilmService,
                                                      stringResources: StringResources,
                                                      filterData: FilterData,
                                                      comparatorFactory: ComparatorFactory,
                                                      cinemaService: CinemaService,
                                                      appSettings: AppSettings,
                                                      locationService: LocationService,
                                                      private val inAppMessageService: InAppMessageService,
                                                      private val filmCategorizer: FilmCategorizer,
                                                      private val uiFlowSettings: UiFlowSettings,
                                                      private val sessionService: SessionService,
                                                      private val sessionData: SessionData,
                                                      private val businessCalendar: IBusinessCalendar,
                                                      private val dateFormatProvider: DateFormatProvider,
                                                      private val orderStateWriter: IOrderStateWriter)
    : BaseFilmListViewModel(dataHelper, filmService, stringResources, filterData, comparatorFactory, cinemaService, appSettings, locationService),
        IColorProviderViewModel by Injection.getInjector().getInstance(IColorProviderViewModel::class.java),
        INowShowingFilmListViewModel {

    // Used as the prefix of the session load timing log line.
    override final val tag = "NowShowingFilmListViewModel"

    // Toggled by pickDate and forced closed by datePicked and stop.
    override val calendarOpened = ObservableBoolean(false)
    // Set by formatSelectedCinemas; false only when there are no preferred cinemas.
    override val hasSelectedCinemas = ObservableBoolean()
    override val selectedCinemasLabel = ObservableField<String>()
    override val selectedDateLabel = ObservableField<String>()
    // formatDate and normalizedDateTime read this without a null check, so it should always hold a
    // day.
    override val selectedDate = ObservableField(TODAY)
    override val pickCinemasEvent = Event<Void>()

    override val minimumDate = TODAY
    // Computed once per instance from the current time plus RANGE_MONTHS months; with RANGE_MONTHS
    // 3, an instance built on the 10th of a month allows up to the 10th three months later.
    // Changing RANGE_MONTHS affects only instances built afterwards.
    override val maximumDate = CalendarDay.from(Calendar.getInstance().apply { add(Calendar.MONTH, RANGE_MONTHS) })

    // Runs after the property initializers above, so selectedDate already holds TODAY; moved above
    // them, formatDate would read an unset field.
    init {
        formatDate()
    }

    override fun start() {
        super.start()
        // Runs at once from current filter data; loadCinemas runs it again after cinemas are
        // loaded.
        formatSelectedCinemas()
        // The returned messages replace any shown before, so repeated starts do not stack them.
        inAppMessageService.list(true, InAppMessageType.Update, InAppMessageType.Info)
                .then(DoneCallback<List<InAppMessage>> { result -> proceedMessages(result) })
    }

    override fun stop() {
        super.stop()

        // Leaves the calendar hidden when the screen comes back.
        calendarOpened.set(false)
    }

    override fun pickDate() {
        calendarOpened.set(!calendarOpened.get())
    }

    /** User wants to pick a cinema, request to show the cinema chooser panel */
    override fun pickCinemas() = pickCinemasEvent.raise()

    // The calendar closes even when the same day is picked again.
    override fun datePicked(day: CalendarDay) {
        calendarOpened.set(false)

        // Reference comparison: only the very same CalendarDay instance skips the reload, while an
        // equal but distinct instance still reloads.
        if (selectedDate.get() !== day) {
            selectedDate.set(day)
            onSelectedDayChanged()
        }
    }

    // The base class removes it from the view first, then the service records the dismissal.
    override fun dismissMessage(message: InAppMessage) {
        super.dismissMessage(message)
        inAppMessageService.markDismissed(message)
    }

    // region = Abstract implementation
    override fun buildPredicate(): Predicate<Film> {
        // The base predicate is kept and combined with a location predicate and a date predicate;
        // Predicates.and requires a film to pass all of them.
        val predicates = mutableListOf(super.buildPredicate())
        val current = filterData.current
        val selectedSiteGroup = filterData.selectedSiteGroup

        // With a current filter the region predicate is used, and it also receives the site group;
        // without one, only the site group is applied.
        if (current != null) {
            predicates += FilmFilterRegionPredicate(current, cinemaService, appSettings, locationService, selectedSiteGroup)
        } else {
            predicates += FilmSiteGroupPredicate(selectedSiteGroup)
        }

        // Gets the selected day as it stands when this method runs.
        predicates += FilmDatePredicate(sessionData, businessCalendar, normalizedDateTime)
        return Predicates.and(predicates)
    }

    /**
     * Retrieve the current filter and check which film sort order should be used.
     * If the current filter has no sort order, use the home page sort order from the UI flow settings
     *
     * @return Film comparator for the list
     */
    override fun buildComparator(): Comparator<Film> =
        comparatorFactory.getFilmComparatorForFilmListNowShowing(filterData.current?.filmSortOrder ?: uiFlowSettings.homePageFilmSortOrder)

    // Recomputes the cinema label once the cinema load succeeds, so a single selected cinema is
    // looked up among the loaded cinemas.
    override fun loadCinemas(usingCache: Boolean): Promise<List<Cinema>, VolleyError, TaskSuccessState> =
            super.loadCinemas(usingCache).then(DoneCallback<List<Cinema>> {
                formatSelectedCinemas()
            })

    override fun loadFilms(usingCache: Boolean): Promise<List<Film>, VolleyError, TaskSuccessState> {
        // Holds the films because the second step receives sessions, not films; the last step
        // resolves with this list.
        val films = mutableListOf<Film>()

        return super.loadFilms(usingCache)
                .then(DonePipe<List<Film>, List<Session>, VolleyError, TaskSuccessState> {
                    films.addAll(it)
                    // A failed session fetch fails the piped promise, so the returned film promise
                    // fails as well.
                    loadSessionsForDate(usingCache)
                })
                .then(DonePipe<List<Session>, List<Film>, VolleyError, TaskSuccessState> { Promises.resolve(films) })
    }
    // endregion

    override fun selectFilm(film: Film) {
        // Stores the selected day at start of day in the order state before the base class handles
        // the selection.
        orderStateWriter.setSelectedDate(normalizedDateTime)
        super.selectFilm(film)
    }

    private fun onSelectedDayChanged() {
        // Reloads the list for the new day before the label is updated.
        load(true, false)

        // Update visual elements
        formatDate()
    }

    /**
     * Get sessions for the selected date. Promise will complete once sessions are fetched
     */
    private fun loadSessionsForDate(usingCache: Boolean) =
            (System.currentTimeMillis()).let { initialTime ->
                sessionService.getSessionsForDateAndCinemas(normalizedDateTime, *Iterables.toArray(filterData.preferredCinemaIds, String::class.java))
                        .fail { showRetryMessage(it) }
                        .always { _, _, _ -> Logger.log("%s => Time to load sessions %d ms", tag, System.currentTimeMillis() - initialTime) }
            }

    // Converts the selected day to midnight in the default time zone, so every time on that day
    // maps to the same value.
    private val normalizedDateTime: DateTime
        get() = DateTime(selectedDate.get().date)
                .withTimeAtStartOfDay()

    /**
     * Format the date and set in view
     */
    private fun formatDate() {
        val day = selectedDate.get()
        // Uses equals against TODAY, so any instance for today's day gets the today label; other
        // days use the weekday, day and month format.
        selectedDateLabel.set(when (TODAY) {
            day -> stringResources.getString(R.string.today_lbl)
            else -> dateFormatProvider.EEEE_d_MMMM(day.date)
        })
    }

    /**
     * Update cinema toolbar title, based on the number of cinemas selected. If one is selected display the name of that cinema. If more than 1 is selected, display the number of selected cinemas
     */
    private fun formatSelectedCinemas() {
        // The label depends only on how many preferred cinema ids there are.
        val preferredCinemaIds = filterData.preferredCinemaIds
        val selectedCinemasCount = preferredCinemaIds.size

        val selectedCinemasValue = when (selectedCinemasCount) {
            // No cinemas: the plain cinemas label, and hasSelectedCinemas is false.
            0 -> {
                hasSelectedCinemas.set(false)
                stringResources.getString(R.string.cinemas_lbl)
            }

            // One cinema: its name, or null as the label if the lookup finds no cinema.
            1 -> {
                hasSelectedCinemas.set(true)
                cinemaService.getCinemaForId(preferredCinemaIds[0])?.name
            }

            else -> {
                hasSelectedCinemas.set(true)
                // More than one: the count goes into the format, so three ids give the format
                // filled with 3.
                stringResources.getString(R.string.cinemas_selected_format, selectedCinemasCount)
            }
        }

        selectedCinemasLabel.set(selectedCinemasValue)
    }

    /**
     * Replace the shown message configurations with the given messages, keeping their order
     */
    private fun proceedMessages(messages: List<InAppMessage>) {
        // Cleared first so each call shows only the latest messages; the index records each
        // message's position in the returned list.
        messageConfigurations.clear()
        messages.forEachIndexed { index, message ->
            messageConfigurations.add(MessageConfiguration(message, index))
        }
    }

    // Shared by every instance.
    companion object {
        /**
         * Read only when maximumDate is computed at construction.
         */
        internal var RANGE_MONTHS = 3
        /**
         * Taken once when the companion is first initialized, so all instances share the same day
         * for minimumDate, the initial selection and the today label.
         */
        internal val TODAY = CalendarDay.today()
    }
}

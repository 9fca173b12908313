/*
 * Extends the film list contract with the now-showing screen's calendar date picker and cinema
 * picker, which NowShowingFilmListFragment drives.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.prolificinteractive.materialcalendarview.CalendarDay
import nz.co.garlerex.android.movie.abc.feature.IColorProviderViewModel
import nz.co.garlerex.android.movie.abc.observables.Event

interface INowShowingFilmListViewModel : IFilmListViewModel, IColorProviderViewModel {
    fun pickCinemas()
    fun pickDate()
    fun datePicked(calendarDay: CalendarDay)

    /**
     * Setting this to true makes the fragment push selectedDate into the calendar view, and the
     * fragment sets it back to false when its page is hidden.
     */
    val calendarOpened: ObservableBoolean
    val pickCinemasEvent: Event<Void>
    val minimumDate: CalendarDay
    val maximumDate: CalendarDay
    val selectedDate: ObservableField<CalendarDay?>
    val selectedDateLabel: ObservableField<String>
    val selectedCinemasLabel: ObservableField<String>
    val hasSelectedCinemas: ObservableBoolean
}

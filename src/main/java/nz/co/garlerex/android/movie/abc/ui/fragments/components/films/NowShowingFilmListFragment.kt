/*
 * Shows the now-showing film list together with a date calendar and a cinema picker. The film list
 * lives in an included binding that getBinding hands to BaseFilmListFragment, while the outer
 * binding holds the calendar. onViewCreated styles the calendar once per view, and onStart wires
 * view model changes to the calendar and to launching CinemaPickerActivity. setUserVisibleHint
 * closes the calendar when the page is hidden.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.content.Intent
import android.databinding.Observable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.format.CalendarWeekDayFormatter
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.adapters.FilmListAdapter
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmListBinding
import nz.co.garlerex.android.movie.abc.databinding.FragmentNowShowingFilmListBinding
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.CinemaPickerActivity
import nz.co.garlerex.android.movie.abc.observables.Event
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils

class NowShowingFilmListFragment : BaseFilmListFragment() {

    private val nowShowingViewModel by lazy { ViewModelUtils.findOrInjectViewModel(this, INowShowingFilmListViewModel::class.java) }
    private lateinit var filmListAdapter: FilmListAdapter
    private lateinit var nowShowingBinding: FragmentNowShowingFilmListBinding

    override fun getViewModel(): IFilmListViewModel
        = nowShowingViewModel

    override fun getAdapter(): FilmListAdapter
        = filmListAdapter

    /**
     * The list binding is nested inside the outer layout, and the !! throws if that included
     * binding is absent.
     */
    override fun getBinding(): FragmentFilmListBinding
        = nowShowingBinding.containerFilmList!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filmListAdapter = FilmListAdapter(this, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        nowShowingBinding = FragmentNowShowingFilmListBinding.inflate(inflater, container, false)
        nowShowingBinding.viewModel = nowShowingViewModel
        return nowShowingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Week day headers keep only the first character of the formatted name, so a header
        // formatted as Mon shows as M.
        nowShowingBinding.calendarView.setWeekDayFormatter { dayOfWeek -> CalendarWeekDayFormatter().format(dayOfWeek).subSequence(0, 1) }

        // Today is read once for each view creation, so the highlighted day stays the one that was
        // current when the view was built.
        val today = CalendarDay.today()
        val fgSpan = TextAppearanceSpan(context, R.style.Text_Calendar_Decorator)

        nowShowingBinding.calendarView.addDecorator(object : DayViewDecorator {
            override fun shouldDecorate(calendarDay: CalendarDay): Boolean {
                return today == calendarDay
            }

            override fun decorate(dayViewFacade: DayViewFacade) {
                dayViewFacade.addSpan(fgSpan)
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Reacts only when calendarOpened becomes true; closing the calendar leaves its selection
        // untouched.
        subscribeTo(nowShowingViewModel.calendarOpened, object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                // Set the selected date every time the calendar view opens
                if (nowShowingViewModel.calendarOpened.get()) {
                    nowShowingBinding.calendarView.setDateSelected(nowShowingViewModel.selectedDate.get(), true)
                }
            }
        })

        on(nowShowingViewModel.pickCinemasEvent, object : Event.Listener<Void> {
            override fun onEvent(data: Void?) {
                // The picker is started with no extras.
                val intent = Intent(context, CinemaPickerActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // isAdded guards against hint calls made while the fragment is not attached, which Android
        // can issue before attachment. Hiding the page closes the calendar, so it is not still
        // open when the user returns.
        if (!isVisibleToUser && isAdded) {
            nowShowingViewModel.calendarOpened.set(false)
        }
    }
}

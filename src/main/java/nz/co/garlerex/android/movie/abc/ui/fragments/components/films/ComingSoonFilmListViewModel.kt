/*
 * Narrows the shared film list view model to coming-soon films. It adds a category filter on top
 * of the base predicate and replaces the sort with a release-date order. It also clears any
 * selected date before a film selection is passed to the base class.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import com.google.common.base.Predicate
import com.google.common.base.Predicates
import com.google.inject.Inject
import nz.co.garlerex.android.movie.abc.LocationService
import nz.co.garlerex.android.movie.abc.appservice.CinemaService
import nz.co.garlerex.android.movie.abc.appservice.FilmService
import nz.co.garlerex.android.movie.abc.comparators.ComparatorFactory
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateWriter
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.predicates.FilmFilterCategoryPredicate
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer
import nz.co.garlerex.android.movie.abc.utils.IVistaDataHelper

class ComingSoonFilmListViewModel @Inject constructor(dataHelper: IVistaDataHelper, filmService: FilmService,
                                                      stringResources: StringResources, filterData: FilterData,
                                                      comparatorFactory: ComparatorFactory, cinemaService: CinemaService,
                                                      appSettings: AppSettings, locationService: LocationService,
                                                      private val filmCategorizer: FilmCategorizer,
                                                      private val orderStateWriter: IOrderStateWriter) : BaseFilmListViewModel(dataHelper, filmService, stringResources, filterData, comparatorFactory, cinemaService, appSettings, locationService), IComingSoonFilmListViewModel {

    /**
     * The selected date is reset to null first, so the order state holds no date when the base
     * selection runs.
     */
    override fun selectFilm(film: Film) {
        orderStateWriter.setSelectedDate(null)
        super.selectFilm(film)
    }

    /**
     * A film is kept only when both the base predicate and the COMING_SOON category check accept
     * it.
     */
    override fun buildPredicate(): Predicate<Film> {
        return Predicates.and(super.buildPredicate(),
                FilmFilterCategoryPredicate(filmCategorizer, FilmFilterCategoryPredicate.COMING_SOON))
    }

    /**
     * Any chosen sort order is mapped to a release-date order: ALPHA_Z_A becomes
     * RELEASE_DATE_NEWEST_FIRST_Z_A, and every other value, including RELEASE_DATE_NEWEST_FIRST
     * itself, becomes RELEASE_DATE_NEWEST_FIRST. When no sort order is set, the base comparator is
     * used.
     */
    override fun buildComparator(): Comparator<Film> {
        return filterData.current.filmSortOrder?.let {
            comparatorFactory.getFilmComparatorForFilmListComingSoon(when (it) {
                FilmSortOrder.ALPHA_Z_A -> FilmSortOrder.RELEASE_DATE_NEWEST_FIRST_Z_A
                else -> FilmSortOrder.RELEASE_DATE_NEWEST_FIRST
            })
        } ?: super.buildComparator()
    }
}

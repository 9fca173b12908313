/*
 * Filters films by the list category that a FilmCategorizer assigns, and hands that category to a
 * matcher the caller supplies. The companion provides ready matchers for the now-showing and
 * coming-soon lists.
 */
package nz.co.garlerex.android.movie.abc.predicates

import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer.FilmListCategory
import com.google.common.base.Predicate

class FilmFilterCategoryPredicate(private val filmCategorizer: FilmCategorizer, private val matcherFunc: (category: FilmListCategory) -> Boolean) : Predicate<Film> {

    companion object {
        private val COMING_SOON_CATEGORIES: Array<FilmListCategory> = arrayOf(FilmListCategory.COMING_SOON, FilmListCategory.ADVANCE_SALE)

        val NOW_SHOWING = { category: FilmListCategory -> category == FilmListCategory.NOW_SHOWING }

        /**
         * Advance-sale films count as coming soon, so either category matches.
         */
        val COMING_SOON = { category: FilmListCategory -> COMING_SOON_CATEGORIES.contains(category) }
    }

    override fun apply(film: Film?): Boolean {
        // A null film goes straight to the categorizer, because the predicate itself does no null
        // check.
        val filmListCategory = filmCategorizer.getFilmListCategory(film, false)
        return matcherFunc(filmListCategory)
    }
}

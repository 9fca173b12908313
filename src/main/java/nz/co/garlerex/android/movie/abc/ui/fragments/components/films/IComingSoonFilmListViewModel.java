/*
 * View-model contract for coming-soon film lists that adds nothing to IFilmListViewModel.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films;

public interface IComingSoonFilmListViewModel extends IFilmListViewModel {
}

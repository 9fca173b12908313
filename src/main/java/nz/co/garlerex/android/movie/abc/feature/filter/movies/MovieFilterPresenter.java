/*
 * Contract the sort-order screen uses to read and change the film sort order, label each order and
 * list the choices, once setView has supplied a view.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.movies;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;

public interface MovieFilterPresenter {
    void setView(MovieFilterView view);
    FilmSortOrder getSortOrder();
    void setSortOrder(FilmSortOrder order);
    String determineDisplayTextForSortType(FilmSortOrder selectedItem);
    FilmSortOrder[] getSupportedFilmSortTypes();
}

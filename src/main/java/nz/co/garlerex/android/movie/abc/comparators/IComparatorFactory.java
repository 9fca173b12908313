/*
 * Declares the factory that hands out comparators for every sortable list: films, purchasable
 * products, booked concessions, favourite cinemas and booking list items. Film ordering takes a
 * FilmSortOrder and varies by the list that shows the films, so callers pick the method for their
 * list.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent.Section;

import unnamed.Product;

public interface IComparatorFactory {

	/**
	 * Takes the sort order plus a flag for the now-showing list, while the two methods at the end
	 * split the same choice into separate calls.
	 */
	Comparator<Film> getFilmComparatorForFilmList(FilmSortOrder filmSortOrder, boolean isNowShowing);
	Comparator<Product> getPurchasableConcessionComparator();
	Comparator<BookingConcession> getBookingConcessionComparator();
	Comparator<Cinema> getCinemaFavoriteComparator(FilterState filterState);
	Comparator<BookingListPurchaseItem> getBookingListItemComparator(Section section);

	Comparator<Film> getFilmComparatorForCarousel(FilmSortOrder sortOrder);
	Comparator<Film> getFilmComparatorForWizardFilmList(FilmSortOrder sortOrder);

	Comparator<Film> getFilmComparatorForFilmListNowShowing(FilmSortOrder sortOrder);
	Comparator<Film> getFilmComparatorForFilmListComingSoon(FilmSortOrder sortOrder);
}

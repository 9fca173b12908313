/*
 * Builds the comparators used across the app, mostly as CompositeComparator chains in which each
 * added comparator only decides when all earlier ones return 0. The injected user settings,
 * location service and film categorizer are held and handed to the comparators that need them, so
 * each call returns a new comparator bound to that shared state. The film methods choose their
 * chain from a FilmSortOrder; a value with no matching case reaches default and leaves the chain
 * empty, so it compares every pair as equal.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Seat.Group;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

import com.google.inject.Inject;
import unnamed.Product;

/** Provides access to the available comparators. */
public class ComparatorFactory implements IComparatorFactory
{
	/**
	 * Passed into the cinema and film comparators built below; nothing in this class reads them
	 * directly.
	 */
	private final UserSettings userSettings;
	private final LocationService locationService;
    private final FilmCategorizer filmCategorizer;

	@Inject
	public ComparatorFactory(UserSettings userSettings, LocationService locationService, FilmCategorizer filmCategorizer)
	{
		this.userSettings = userSettings;
		this.locationService = locationService;
        this.filmCategorizer = filmCategorizer;
    }

	/**
	 * Orders seat groups by row label and then, within one row, by the starting seat number, both
	 * compared as strings through AlphanumComparator.
	 */
	public Comparator<Seat.Group> getSeatGroupsComparator()
	{
		return new Comparator<Seat.Group>()
		{
			@Override
			public int compare(Group lhs, Group rhs)
			{
				Comparator<String> comparator = new AlphanumComparator();

				int comparison = comparator.compare(lhs.rowLabel, rhs.rowLabel);

				// Only a tie on row label falls through to the from-number, so groups in different
				// rows never compare by number.
				if (comparison == 0)
				{
					comparison = comparator.compare(lhs.fromNumber, rhs.fromNumber);
				}

				return comparison;
			}
		};
	}

	@Override
	public Comparator<Product> getPurchasableConcessionComparator()
	{
		// Wrapped in a CompositeComparator even with a single key, so its result equals that of
		// the description comparator alone.
		CompositeComparator<Product> cc = new CompositeComparator<>();
		cc.add(new PurchasableConcessionDescriptionComparator());
		return cc;
	}

	@Override
	public Comparator<BookingConcession> getBookingConcessionComparator() {
		CompositeComparator<BookingConcession> cc = new CompositeComparator<>();
		cc.add(new BookingConcessionDescriptionComparator());

		return cc;
	}

	@Override
	public Comparator<BookingListPurchaseItem> getBookingListItemComparator(BookingListComponent.Section section) {
		// Priority is date, then title, then transaction id; the section is handed to the date and
		// transaction id comparators but not to the title one.
		CompositeComparator<BookingListPurchaseItem> cc = new CompositeComparator<>();
		cc.add(new BookingListItemDateComparator(section));
		cc.add(new BookingListItemTitleComparator());
		cc.add(new BookingListItemTransactionIdComparator(section));

		return cc;
	}

	@Override
	public Comparator<Cinema> getCinemaFavoriteComparator(FilterState filters)
	{
		// Favourites first, then distance under the given filters, then name, so two non-favourite
		// cinemas at equal distance end up in name order.
		CompositeComparator<Cinema> ccc = new CompositeComparator<>();
		ccc.add(new CinemaFavoriteComparator(userSettings));
		ccc.add(new CinemaDistanceComparator(locationService, filters));
		ccc.add(new CinemaNameComparator());
		return ccc;
	}

	@Override
	public Comparator<Film> getFilmComparatorForCarousel(final FilmSortOrder sortSettings) {
		CompositeComparator<Film> ccc = new CompositeComparator<>();

		// Every carousel branch except release date puts the carousel status comparator first, so
		// grouping by status outranks the chosen order; the release date comparator does that
		// status check itself before comparing dates.
		switch (sortSettings) {
			// NONE falls through to SEQUENCE and gets the same chain.
			case NONE:
			case SEQUENCE:
				ccc.add(new FilmCarouselStatusComparator(filmCategorizer));
				ccc.add(new FilmSequenceComparator());
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_A_Z:
				ccc.add(new FilmCarouselStatusComparator(filmCategorizer));
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_Z_A:
				ccc.add(new FilmCarouselStatusComparator(filmCategorizer));
				ccc.add(new FilmTitleZAComparator());
				break;
			case RELEASE_DATE_NEWEST_FIRST:
				ccc.add(new FilmReleaseDateDescComparatorRespectingStatus(filmCategorizer));
				ccc.add(new FilmTitleAZComparator());
				break;
			default:
				break;
		}

		return ccc;
	}

	@Override
	public Comparator<Film> getFilmComparatorForFilmList(final FilmSortOrder sortSettings, boolean hideAdvanceFilms) {
		CompositeComparator<Film> ccc = new CompositeComparator<>();

		// Unlike the carousel, only the sequence orders here group by list status first; the
		// alphabetical orders sort purely by title.
		switch (sortSettings) {
			case NONE:
			case SEQUENCE:
				ccc.add(new FilmListStatusComparator(filmCategorizer));
				ccc.add(new FilmSequenceComparator());
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_A_Z:
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_Z_A:
				ccc.add(new FilmTitleZAComparator());
				break;
			case RELEASE_DATE_NEWEST_FIRST:
				// With hideAdvanceFilms set, films are grouped by carousel status before dates;
				// otherwise dates alone decide, newest first with null dates last.
				ccc.add(hideAdvanceFilms ? new FilmReleaseDateDescComparatorRespectingStatus(filmCategorizer) :  new FilmReleaseDateDescComparator());
				ccc.add(new FilmTitleAZComparator());
				break;
			case RELEASE_DATE_NEWEST_FIRST_Z_A:
				// Same date key as above, but films with equal dates are then ordered by title Z
				// to A.
				ccc.add(hideAdvanceFilms ? new FilmReleaseDateDescComparatorRespectingStatus(filmCategorizer) :  new FilmReleaseDateDescComparator());
				ccc.add(new FilmTitleZAComparator());
				break;
			default:
				break;
		}

		return ccc;
	}

    @Override
    public Comparator<Film> getFilmComparatorForFilmListNowShowing(final FilmSortOrder sortSettings) {
        CompositeComparator<Film> ccc = new CompositeComparator<>();

        switch (sortSettings) {
            case NONE:
            case SEQUENCE:
                ccc.add(new FilmListStatusComparator(filmCategorizer));
                ccc.add(new FilmSequenceComparator());
                ccc.add(new FilmTitleAZComparator());
                break;
            case ALPHA_A_Z:
                ccc.add(new FilmTitleAZComparator());
                break;
            case ALPHA_Z_A:
                ccc.add(new FilmTitleZAComparator());
                break;
            // Date orders in the now-showing list never consult status and use the plain
            // descending date comparator.
            case RELEASE_DATE_NEWEST_FIRST:
                ccc.add(new FilmReleaseDateDescComparator());
                ccc.add(new FilmTitleAZComparator());
                break;
            case RELEASE_DATE_NEWEST_FIRST_Z_A:
                ccc.add(new FilmReleaseDateDescComparator());
                ccc.add(new FilmTitleZAComparator());
                break;
            default:
                break;
        }

        return ccc;
    }

    @Override
    public Comparator<Film> getFilmComparatorForFilmListComingSoon(final FilmSortOrder sortSettings) {
        CompositeComparator<Film> ccc = new CompositeComparator<>();

        switch (sortSettings) {
            case NONE:
            case SEQUENCE:
                ccc.add(new FilmListStatusComparator(filmCategorizer));
                ccc.add(new FilmSequenceComparator());
                ccc.add(new FilmTitleAZComparator());
                break;
            case ALPHA_A_Z:
                ccc.add(new FilmTitleAZComparator());
                break;
            case ALPHA_Z_A:
                ccc.add(new FilmTitleZAComparator());
                break;
            // Coming-soon lists sort dates ascending, earliest opening first with null dates
            // first, even for the NEWEST_FIRST values.
            case RELEASE_DATE_NEWEST_FIRST:
                ccc.add(new FilmReleaseDateAscComparator());
                ccc.add(new FilmTitleAZComparator());
                break;
            case RELEASE_DATE_NEWEST_FIRST_Z_A:
                ccc.add(new FilmReleaseDateAscComparator());
                ccc.add(new FilmTitleZAComparator());
                break;
            default:
                break;
        }

        return ccc;
    }

    @Override
	public Comparator<Film> getFilmComparatorForWizardFilmList(final FilmSortOrder sortSettings) {
		CompositeComparator<Film> ccc = new CompositeComparator<>();

		// Same chains as the now-showing list, except there is no release-date Z to A branch.
		switch (sortSettings) {
			case NONE:
			case SEQUENCE:
				ccc.add(new FilmListStatusComparator(filmCategorizer));
				ccc.add(new FilmSequenceComparator());
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_A_Z:
				ccc.add(new FilmTitleAZComparator());
				break;
			case ALPHA_Z_A:
				ccc.add(new FilmTitleZAComparator());
				break;
			case RELEASE_DATE_NEWEST_FIRST:
				ccc.add(new FilmReleaseDateDescComparator());
				ccc.add(new FilmTitleAZComparator());
				break;
			default:
				break;
		}

		return ccc;
	}
}

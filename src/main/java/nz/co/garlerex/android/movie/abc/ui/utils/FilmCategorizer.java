package nz.co.garlerex.android.movie.abc.ui.utils;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.appservice.IClock;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import com.google.inject.Inject;
import org.joda.time.DateTime;

/**
 * Sorts films into carousel and list categories from opening, advance booking and session dates.
 */
public class FilmCategorizer {

    private final IClock clock;
    private final IBusinessCalendar businessCalendar;

    @Inject
    public FilmCategorizer(IBusinessCalendar businessCalendar, IClock clock) {
        this.businessCalendar = businessCalendar;
        this.clock = clock;
    }

    public enum CarouselCategory {
        NONE, NOW_SHOWING, COMING_SOON;
    }

    public enum FilmListCategory {
        NONE, ADVANCE_SALE, NOW_SHOWING, COMING_SOON;
    }

    public CarouselCategory getCarouselCategory(Film film) {
        // Coming soon means opening on or after the start of next business week.
        DateTime comingSoonFrom = businessCalendar.startOfBusinessWeek(clock.getNow()).plusWeeks(1);

        DateTime openingDate = film.getOpeningDate();
        // A film with no opening date is never coming soon here and falls through to the session
        // check.
        if (openingDate != null && !openingDate.isBefore(comingSoonFrom)) {
            return CarouselCategory.COMING_SOON;
        }

        if (FilmUtils.hasSessions(film)) {
            return CarouselCategory.NOW_SHOWING;
        }

        return CarouselCategory.NONE;
    }

    /**
     * Returns a {@link FilmListCategory} for the film, using the start of next business week as the
     * comingSoonFrom day (passes 'true' as the businessDay flag).
     *
     * @param film          Film to get listing category
     */
    public FilmListCategory getFilmListCategory(Film film) {
        return getFilmListCategory(film, true);
    }

    /**
     * Returns a {@link FilmListCategory} for the film.
     *
     * @param film          Film to get listing category
     * @param businessDay   If true, films opening from the start of next business week are coming soon;
     *                      otherwise films opening from now on are coming soon.
     */
    public FilmListCategory getFilmListCategory(Film film, boolean businessDay) {
        DateTime comingSoonFrom = businessDay
                ? businessCalendar.startOfBusinessWeek(clock.getNow()).plusWeeks(1)
                : clock.getNow();

        DateTime openingDate = film.getOpeningDate();
        // Unlike the carousel, a missing opening date counts as now showing, not none.
        if (openingDate == null || openingDate.isBefore(comingSoonFrom)) {
            return FilmListCategory.NOW_SHOWING;
        }

        DateTime advanceBooking = film.getAdvanceBookingDate();
        // Advance sale requires the advance booking date to be strictly earlier than now.
        if (advanceBooking != null && advanceBooking.isBefore(clock.getNow())) {
            return FilmListCategory.ADVANCE_SALE;
        }

        return FilmListCategory.COMING_SOON;
    }

    public boolean canBuyTicketsForFilm(Film film) {
        if (!FilmUtils.hasSessions(film)) {
            return false;
        }

        DateTime advanceBooking = film.getAdvanceBookingDate();
        // No advance booking date means tickets are on sale as soon as sessions exist.
        if (advanceBooking == null) {
            return true;
        }

        DateTime availableFrom = advanceBooking;
        return hasOpeningDatePassed(availableFrom);
    }

    /**
     * @return true if the business day of the given date is before the current time
     */
    public boolean hasOpeningDatePassed(DateTime advanceBooking) {
        // The date is mapped to its business day before the comparison with now.
        return businessCalendar.asBusinessDay(advanceBooking).isBefore(clock.getNow());
    }
}

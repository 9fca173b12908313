/*
 * Answers whether a film's advance booking date is still ahead of the clock, and builds the
 * localized message that shows that date. Both methods look the film up by id in the film data.
 * Each gives a negative result (false or null) when the film or its advance booking date is
 * missing. The injected clock is the only source of the current time.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Film;

import org.joda.time.DateTime;
import com.google.inject.Inject;

public class AdvanceSalesService implements IAdvanceSalesService {
	private final FilmData filmData;
	private final StringResources stringResources;
	private final IClock clock;

	@Inject
	public AdvanceSalesService(FilmData filmData, StringResources stringResources, IClock clock) {
		this.filmData = filmData;
		this.stringResources = stringResources;
		this.clock = clock;
	}

	@Override
	public boolean isAdvanceSale(String filmId) {
		Film film = filmData.getFilmForId(filmId);
		if (film == null) {
			return false;
		}

		DateTime advanceBookingDate = film.getAdvanceBookingDate();
		// The comparison is strict, so a booking date exactly equal to now no longer counts as an
		// advance sale.
		return advanceBookingDate != null && advanceBookingDate.isAfter(clock.getNow());
	}

	@Override
	public String getAdvanceSalesMessage(String filmId) {
		Film film = filmData.getFilmForId(filmId);
		if (film == null) {
			return null;
		}

		DateTime advanceBookingDate = film.getAdvanceBookingDate();
		if (advanceBookingDate == null) {
			return null;
		}

		// The date is rendered as two-digit day, month and year separated by slashes. The message
		// is built whether or not that date has already passed.
		String dateString = advanceBookingDate.toString("dd/MM/yy");
		return stringResources.getString(R.string.advance_message, dateString);
	}
}

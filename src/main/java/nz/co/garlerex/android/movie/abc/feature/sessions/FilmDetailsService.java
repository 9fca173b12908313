/*
 * Builds a FilmDetailsModel for one film id by gathering data from several services: the film
 * itself, its image URL, opening date text, customer average rating, the user's own score and the
 * trailer rating. Each rating text becomes an empty string when its display condition fails, so
 * the view receives blanks instead of values. All the work happens in the one public method, and
 * the fields are only injected dependencies used there.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.FilmDetailsRatingsModel;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.ratings.RatingConstants;
import nz.co.garlerex.android.movie.abc.feature.ratings.trailer.ITrailerRatingService;
import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer.FilmListCategory;

import org.joda.time.DateTime;
import unnamed.FilmRating;
import com.google.inject.Inject;
import unnamed.ReviewRating;

public class FilmDetailsService implements IFilmDetailsService
{
    private final FilmService filmService;
    private final ICdnUrlFactory cdnUrlFactory;
    private final IRatingSettingsService ratingSettingsService;
    private final IRatingDataService ratingDataService;
    private final StringResources stringResources;
    private final RatingConstants ratingConstants;
    private final ITrailerRatingService trailerRatingService;
    private final IDateFormatProvider dateFormatProvider;
    private final IContextProvider contextProvider;
    private final FilmCategorizer filmCategorizer;

    @Inject
    public FilmDetailsService(
            FilmService filmService,
            ICdnUrlFactory cdnUrlFactory,
            IRatingSettingsService ratingSettingsService,
            IRatingDataService ratingDataService,
            StringResources stringResources,
            RatingConstants ratingConstants,
            ITrailerRatingService trailerRatingService,
            IDateFormatProvider dateFormatProvider,
            IContextProvider contextProvider,
            FilmCategorizer filmCategorizer)
    {
        this.filmService = filmService;
        this.cdnUrlFactory = cdnUrlFactory;
        this.ratingSettingsService = ratingSettingsService;
        this.ratingDataService = ratingDataService;
        this.stringResources = stringResources;
        this.ratingConstants = ratingConstants;
        this.trailerRatingService = trailerRatingService;
        this.dateFormatProvider = dateFormatProvider;
        this.contextProvider = contextProvider;
        this.filmCategorizer = filmCategorizer;
    }

    @Override
    public FilmDetailsModel filmIdToFilmDetailsModel(String filmId, ITrailerRatingCallbacks trailerRatingCallbacks)
    {
        // The id must resolve to a film, since film is dereferenced directly in the lines below.
        Film film = filmService.getFilmForId(filmId);
		int openingDateLabelRes = R.string.movie_session_details_opening_date;

        FilmListCategory filmListCategory = filmCategorizer.getFilmListCategory(film);
        // Both COMING_SOON and ADVANCE_SALE count as coming soon. The flag is only passed on to
        // the ratings model.
        boolean comingSoon = (filmListCategory == FilmListCategory.COMING_SOON || filmListCategory == FilmListCategory.ADVANCE_SALE);
        CdnUrl imageUrl = cdnUrlFactory.createUrlForFilmImage(film.getId());
        String synopsis = film.getSynopsis();
        String openingDate;
        // Opening date text is filled only while the date is still in the future by the device
        // clock. For example, a film opening tomorrow gets the label formatted with its long date,
        // while one that opened yesterday, or has no date, gets "".
        if (film.getOpeningDate() != null && DateTime.now().isBefore(film.getOpeningDate())) {
            openingDate = stringResources.getString(
                    openingDateLabelRes, dateFormatProvider.longDate(film.getOpeningDate()));
        } else {
            openingDate = "";
        }

        // Short-circuit order matters here: each check guards the dereference in the next one. The
        // average shows only if the setting is on and the film has a customer rating with a value
        // and a non-zero count.
        boolean averageRatingDisplayEnabled = ratingSettingsService.isAverageFilmRatingDisplayEnabled()
                                              && film.getCustomerRating() != null && film.getCustomerRating().getValue() != null
                                              && film.getCustomerRating().getCount() != 0;

        FilmRating filmRating = ratingDataService.getFilmRatingForFilm(film);

		// Decides whether the user's score and its maximum-score label are filled in below.
		Boolean userFilmRating = trailerRatingService.isUserFilmRatingPresent(film);
		ReviewRating trailerRating = trailerRatingService.getTrailerRatingForFilm(film);

        // The count defaults to 0 when there is no customer rating, so the plural lookup still
        // gets a number.
        int ratingCount = film.getCustomerRating() != null ? film.getCustomerRating().getCount() : 0;
        // The injected provider must itself be a Context for this cast to succeed. The count is
        // passed twice: once to pick the plural form and once as the format argument, so 1 picks
        // the singular form and 3 the plural form showing 3.
        String reviewsCount =  ((Context) contextProvider).getResources().getQuantityString(R.plurals.movie_sessions_reviews,
                ratingCount,ratingCount);


        // Arguments in order are the average text, its out-of-max label, the reviews count, the
        // user score, the user's out-of-max label, the trailer rating, the callbacks and the
        // coming-soon flag. Both labels are formatted with the maximum rating score, so a maximum
        // of 5 yields the string formatted with "5".
        FilmDetailsRatingsModel filmDetailsRatingsModel = new FilmDetailsRatingsModel(
                averageRatingDisplayEnabled ? ratingDataService.getAverageRatingForFilm(film) : "",
                averageRatingDisplayEnabled ? stringResources.getString(R.string.session_movie_details_without_rating,
                "" + Integer.toString(ratingConstants.getMaxRatingScore())) : "",
                averageRatingDisplayEnabled ? reviewsCount : "",
                userFilmRating ? Integer.toString(filmRating.Score) : "",
                userFilmRating ? stringResources.getString(R.string.session_movie_details_without_rating,
                        Integer.toString(ratingConstants.getMaxRatingScore())) : "",
                trailerRating,
                trailerRatingCallbacks,
                comingSoon);

        FilmDetailsModel filmDetailsModel = new FilmDetailsModel(
                filmId,
                film.getTitle(),
                film.getDirectors(),
                film.getActors(),
                openingDate,
                synopsis,
                imageUrl,
                filmDetailsRatingsModel);

        return filmDetailsModel;
    }
}

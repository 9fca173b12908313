/*
 * Decides which trailer rating to show for a film: a stored like or dislike is shown only when
 * trailer ratings are enabled and the user has no scored film rating while film ratings are
 * enabled; otherwise the answer is NONE.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.ratings.trailer.ITrailerRatingService;
import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.FilmRating;
import com.google.inject.Inject;
import unnamed.ProductType;
import unnamed.ReviewRating;

public class TrailerRatingService implements ITrailerRatingService {

    private final IRatingDataService ratingDataService;
    private final IRatingSettingsService ratingSettingsService;

    @Inject
    public TrailerRatingService(IRatingDataService ratingDataService, IRatingSettingsService ratingSettingsService) {
        this.ratingDataService = ratingDataService;
        this.ratingSettingsService = ratingSettingsService;
    }

    @Override
    public ReviewRating getTrailerRatingForFilm(Film film) {
        Boolean reviewRating = ratingDataService.getTrailerRatingForFilm(film);

        // The null check runs first, so the unboxing below never sees null; for example, a stored
        // false with the feature on and no film rating yields DISLIKE.
        boolean shouldShowTrailerRatingSelected = (reviewRating != null && ratingSettingsService.isFeatureEnabled(ProductType.Trailer) && !isUserFilmRatingPresent(film));

        if (!shouldShowTrailerRatingSelected) {
            return ReviewRating.NONE;
        } else {
            return reviewRating ? ReviewRating.LIKE : ReviewRating.DISLIKE;
        }
    }

    @Override
    public Boolean isUserFilmRatingPresent(Film film) {
        FilmRating filmRating = ratingDataService.getFilmRatingForFilm(film);

        // A rating without a Score counts as absent, and so does any rating while the film rating
        // feature is off.
        return filmRating != null && (filmRating.Score != null) && ratingSettingsService.isFeatureEnabled(ProductType.Film);
    }
}

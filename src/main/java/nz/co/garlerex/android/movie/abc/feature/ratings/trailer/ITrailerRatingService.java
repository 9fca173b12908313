/*
 * Contract for trailer ratings: the ReviewRating of a film, and whether a user film rating is
 * present, returned as a boxed Boolean.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.trailer;

import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.ReviewRating;

public interface ITrailerRatingService {
    ReviewRating getTrailerRatingForFilm(Film film);

    Boolean isUserFilmRatingPresent(Film key);
}

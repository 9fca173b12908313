/*
 * Contract for film ratings: an average rating returned as text, the FilmRating for a film, and a
 * click handler that takes a sessions message, with a fixed request code of 904.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings.film;

import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.FilmRating;

public interface FilmRatingService {
    public final static int RATE_MOVIE_LOGIN_REQUEST_CODE = 904;

    String getAverageRatingForFilm(final Film movie);

    FilmRating getFilmRatingForFilm(final Film movie);

    void onMovieRatingClicked(String cinemaSessionsMessage);
}

/*
 * Reads, fetches and submits ratings for films, trailers and bookings. RateMoviePresenterImpl
 * calls the fetch methods and reads the matching getters only after a finished notification
 * arrives. The booking getters declare NoDataAvailableException, which that presenter treats as no
 * stored rating.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.FilmRating;
import unnamed.SessionRating;

public interface IRatingDataService {
    String getAverageRatingForFilm(Film film);

    @Deprecated
    void addPendingFilmRating(Film film, Integer score, String text);

    SessionRating getExperienceRatingForBooking(Booking booking)
            throws NoDataAvailableException;

    SessionRating getFoodRatingForBooking(Booking booking)
            throws NoDataAvailableException;

    boolean haveExperienceRatingForBooking(Booking booking);

    void fetchExperienceRatingsForBooking(Booking booking);

    Boolean getTrailerRatingForFilm(Film film);

    void addPendingTrailerRating(Film film, boolean thumbsUpGiven);

    void clearPendingTrailerRatings();

    FilmRating getFilmRatingForFilm(Film film);

    boolean haveFilmRatingForFilm(Film film);

    void fetchFilmRating(Film film);

    boolean haveTrailerRatingForFilm(Film film);

    /**
     * The presenter passes null for any of the three parts that did not change.
     */
    void submitExperienceRating(FilmRating filmRating, SessionRating experienceRating, SessionRating foodRating);
}

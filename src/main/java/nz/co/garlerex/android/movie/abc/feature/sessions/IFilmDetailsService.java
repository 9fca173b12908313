/*
 * Builds the details model for a film identified by its id, given a trailer rating callback.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel;
import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;

public interface IFilmDetailsService {

    FilmDetailsModel filmIdToFilmDetailsModel(String filmId, ITrailerRatingCallbacks trailerCallback);
}

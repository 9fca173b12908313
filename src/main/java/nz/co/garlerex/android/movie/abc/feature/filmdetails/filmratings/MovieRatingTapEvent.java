/*
 * Callback for a tap on the movie rating button, implemented by FilmDetailsView.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings;

public interface MovieRatingTapEvent {
    void onMovieRatingButtonTap();
}

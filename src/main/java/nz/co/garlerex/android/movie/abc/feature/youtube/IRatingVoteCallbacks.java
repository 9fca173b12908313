/*
 * Receives thumbs-up or thumbs-down votes for a film and overlay background clicks.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

import nz.co.garlerex.android.movie.abc.models.Film;

public interface IRatingVoteCallbacks {

    void onThumbsUp(Film film);

    void onThumbsDown(Film film);

    void onTrailerRatingOverlayBackgroundClick();
}

/*
 * Shows or hides the trailer rating overlay, optionally with animation.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

public interface IRatingVoteActions {

    void showRateTrailerOverlay(boolean animate);

    void hideRateTrailerOverlay(boolean animate);
}

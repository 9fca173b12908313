/*
 * Single callback for a click on the thumbs rating control.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

public interface ITrailerRatingCallbacks {

    void onThumbsClicked();
}

/*
 * Immutable pair of a visibility flag and a click listener for a film's play icon. buildPlayIcon
 * shows the icon only when extraction from the trailer URL gives a non-empty id, and its listener
 * opens the trailer player for that film from the clicked view's activity. buildEmptyPlayIcon
 * yields a hidden icon with no listener.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

import android.app.Activity;
import android.view.View;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import unnamed.StringUtils;

public class PlayIcon {

    private final boolean showIcon;
    private final View.OnClickListener onClickListener;

    public static PlayIcon buildPlayIcon(final Film film) {
        // Visibility follows the extracted video id, not merely whether a trailer URL is set.
        final boolean showIcon = !StringUtils.isEmpty(
                FilmUtils.extractIdFromYoutubeURL(film.getTrailerUrl()));
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = ViewUtils.getActivityFromView(v);
                YoutubeActivity.startWithFilm(activity, film.getId());
            }
        };

        return new PlayIcon(showIcon, onClickListener);
    }

    public static PlayIcon buildEmptyPlayIcon() {
        return new PlayIcon(false, null);
    }

    private PlayIcon(boolean showIcon, View.OnClickListener onClickListener) {
        this.showIcon = showIcon;
        this.onClickListener = onClickListener;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}

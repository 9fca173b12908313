/*
 * An ImageView for a film's trailer that can draw a centred play overlay and, on click, open the
 * trailer URL in a YouTube app or a browser. The constructor reads the play-button flag from
 * styled attributes and asks the package manager once whether any activity handles each of the two
 * intent kinds. Those cached flags, the play-button flag and the URL set by setFilmTrailerUrl
 * decide whether the view becomes clickable, whether the overlay is drawn and which intent a click
 * starts.
 */
package nz.co.garlerex.android.movie.abc.ui.elements;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.ImageView;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.utils.UrlUtils;

import unnamed.StringUtils;

public class FilmBadge extends ImageView {

    private boolean mPlayButtonVisible;
    private String filmPath;
    private boolean mYouTubeAvailable;
    private boolean mBrowserAvailable;

    private Drawable playButtonOverlay;

    public FilmBadge(Context context) {
        this(context, null);
    }

    public FilmBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilmBadge, defStyle, 0);
        try {
            // Reads the first attribute of the FilmBadge styleable, falling back to false when the
            // layout does not set it.
            setPlayButtonVisible(a.getBoolean(0, false));
        }
        finally {
            a.recycle();
        }

        // In the layout editor no package queries run and a placeholder image is shown instead, so
        // both availability flags stay false and no overlay is drawn.
        if (!isInEditMode()) {
            PackageManager packageManager = context.getPackageManager();
            // The empty video id is enough here because resolution depends only on the vnd.youtube
            // scheme; any matching activity counts as available.
            List<ResolveInfo> youtubeList = packageManager.queryIntentActivities(getYouTubeIntent(""), 0);
            mYouTubeAvailable = youtubeList.size() > 0 ? true : false;

            // A fixed http URL is used only to find out whether any activity can view web links.
            List<ResolveInfo> browserList = packageManager.queryIntentActivities(getBrowserIntent("http://somewebsite.com"), 0);
            mBrowserAvailable = browserList.size() > 0 ? true : false;
        } else {
            setImageResource(R.drawable.placeholder01_l);
        }
    }

    public void setFilmTrailerUrl(String url) {
        this.filmPath = url;

        // Clickability needs a valid URL, the play button and at least one handler.
        if (isUrlValid() && isPlayButtonVisible() && (isYouTubeAvailable() || isBrowserAvailable()))
            this.setClickable(true);
    }

    public String getFilmTrailerUrl() {
        return this.filmPath;
    }

    public boolean isUrlValid() {
        return !StringUtils.isNullOrEmpty(filmPath) && Patterns.WEB_URL.matcher(filmPath).matches();
    }

    public boolean isYouTubeUrl() {
        // Plain substring match, so any valid URL containing "youtube.com" anywhere qualifies,
        // while other YouTube link forms fall through to the browser branch.
        return isUrlValid() && this.filmPath.contains("youtube.com");
    }

    public String getYouTubeVideoId() {
        return UrlUtils.getYouTubeVideoIdFromUrl(filmPath);
    }

    @Override
    public boolean performClick() {
        // Click listeners run first, and their result is returned whether or not a trailer intent
        // is started afterwards.
        boolean result = super.performClick();

        if (isPlayButtonVisible()) {

            Intent intent = null;
            // The YouTube app is preferred only for YouTube URLs when it is installed; every other
            // valid URL, including YouTube ones without the app, goes to the browser if one
            // exists.
            if (isUrlValid()) {
                if (isYouTubeAvailable() && isYouTubeUrl()) {
                    String videoId = getYouTubeVideoId();
                    intent = getYouTubeIntent(videoId);
                } else if (isBrowserAvailable()) {
                    intent = getBrowserIntent(filmPath);
                }
            }

            if (intent != null)
                getContext().startActivity(intent);
        }
        return result;
    }

    /**
     * Loaded on first draw and cached for the life of the view.
     */
    private Drawable getPlayButtonOverlay() {
        if (playButtonOverlay == null) {
            playButtonOverlay = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_movie_play_large, null);
        }
        return playButtonOverlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike setFilmTrailerUrl, this check only needs a non-empty URL, not one that passes
        // isUrlValid.
        if (!StringUtils.isNullOrEmpty(getFilmTrailerUrl()) && isPlayButtonVisible() && (isYouTubeAvailable() || isBrowserAvailable())) {
            Drawable overlay = getPlayButtonOverlay();
            int w = overlay.getIntrinsicWidth();
            int h = overlay.getIntrinsicHeight();
            // Centres the overlay at its intrinsic size: a 300-pixel-wide view with a 96-pixel
            // overlay gives left = (300 - 96) / 2 = 102.
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            overlay.setBounds(left, top, left + w, top + h);
            overlay.draw(canvas);
        }
    }

    private Intent getYouTubeIntent(String videoId) {
        // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from the view's context even when
        // that context is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("VIDEO_ID", videoId);
        intent.putExtra("force_fullscreen", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent getBrowserIntent(String videoUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
    }

    public boolean isPlayButtonVisible() {
        return mPlayButtonVisible;
    }

    public void setPlayButtonVisible(boolean playButtonVisible) {
        mPlayButtonVisible = playButtonVisible;
    }

    public boolean isYouTubeAvailable() {
        return mYouTubeAvailable;
    }

    public boolean isBrowserAvailable() {
        return mBrowserAvailable;
    }
}

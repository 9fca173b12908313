/*
 * A plain LinearLayout subclass with no behaviour of its own; each constructor passes its
 * arguments straight to the matching LinearLayout constructor, so it can be declared in layouts
 * like any LinearLayout.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CinemaHeaderView extends LinearLayout {

    public CinemaHeaderView(Context context) {
        super(context);
    }

    public CinemaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CinemaHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor only exists from Lollipop on, hence the TargetApi
     * marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CinemaHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

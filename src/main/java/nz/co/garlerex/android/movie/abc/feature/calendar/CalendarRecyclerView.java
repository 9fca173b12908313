/*
 * A RecyclerView whose flings move sideways more slowly: horizontal fling speed is cut to 40% and
 * vertical speed is left unchanged.
 */
package nz.co.garlerex.android.movie.abc.feature.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CalendarRecyclerView extends RecyclerView {
    /**
     * Only the one-argument constructor stores this, so it stays null when the view is inflated
     * from XML.
     */
    Context context;

    public CalendarRecyclerView(final Context context) {
        super(context);
        this.context = context;
    }

    public CalendarRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        // For example, 2000 px/s becomes 800; the int cast truncates toward zero.
        return super.fling((int) (velocityX * 0.4), velocityY);
    }
}

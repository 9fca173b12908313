/*
 * Reads the orientation and the reverse-layout flag from a RecyclerView's layout manager, for
 * section decorations that need to know which way the list runs. Both reads check the manager type
 * first. Any other layout manager, or none at all, fails fast with an IllegalStateException rather
 * than a ClassCastException from the cast.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The check comes before the cast below, so a wrong manager fails with a clear message.
        throwIfNotLinearLayoutManager(layoutManager);

        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        throwIfNotLinearLayoutManager(layoutManager);

        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    private void throwIfNotLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }
}

/*
 * Abstracts how list orientation and reverse-layout state are read from a RecyclerView.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections.utils;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}

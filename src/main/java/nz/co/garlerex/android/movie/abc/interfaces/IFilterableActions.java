/*
 * Filter-related hooks for a screen. It can register a listener that is told when filters are
 * ready, supply the floating action button's click handler, and report its FilterPageType.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

import android.view.View;

import nz.co.garlerex.android.movie.abc.models.FilterPageType;

public interface IFilterableActions {
    interface IFiltersReadyListener{
        public void onFiltersReadyEvent();
    }

    void setFiltersReadyListener(IFiltersReadyListener filtersReadyListener);

    View.OnClickListener getOnClickListenerForFab();

    FilterPageType getFilterPageType();
}

/*
 * Drives the filter floating action button for whichever fragment is being shown. A fragment that
 * is not filterable hides the button. A filterable fragment supplies the button's click listener
 * and registers this object as its filters-ready listener, and that event later makes the button
 * visible. hide and show pass straight through to the button's own hide and show.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;

import nz.co.garlerex.android.movie.abc.behaviors.ScrollAwareFABBehavior;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions.IFiltersReadyListener;

public class FiltersFabManager implements IFiltersReadyListener, IFiltersFabManager {

    private final FloatingActionButton floatingActionButton;

    public FiltersFabManager(FloatingActionButton floatingActionButton) {
        this.floatingActionButton = floatingActionButton;
    }

    @Override
    public boolean initializeFilterableFragment(final Fragment fragment) {
        boolean result = false;

        // Returns true only for fragments that implement IFilterableActions; any other fragment,
        // including null, gets the button set to GONE.
        if (!(fragment instanceof IFilterableActions )) {
            this.floatingActionButton.setVisibility(View.GONE);
        } else {
            result = true;
            IFilterableActions filterableActions = (IFilterableActions) fragment;
            // The listener is registered before the readiness check so that onFiltersReadyEvent
            // can later reveal a button that the check hides.
            filterableActions.setFiltersReadyListener(this);

            this.floatingActionButton.setVisibility(View.VISIBLE);
            this.floatingActionButton.setOnClickListener(filterableActions.getOnClickListenerForFab());
            this.resetScrolledFab();
            // When filters are not ready yet, the button is still configured but is hidden again
            // until the ready event arrives.
            if (!FilterActivity.isFilterReady())
                this.floatingActionButton.setVisibility(View.GONE);

        }

        return result;
    }

    /**
     * Expects the button to sit in a CoordinatorLayout with a ScrollAwareFABBehavior; otherwise
     * the casts throw.
     */
    public void resetScrolledFab() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)this.floatingActionButton.getLayoutParams();
        ScrollAwareFABBehavior behavior = (ScrollAwareFABBehavior) params.getBehavior();
        behavior.resetFab(floatingActionButton);
    }

    @Override
    public void hide() {
        this.floatingActionButton.hide();
    }

    @Override
    public void show() {
        this.floatingActionButton.show();
    }

    @Override
    public void onFiltersReadyEvent() {
        this.floatingActionButton.setVisibility(View.VISIBLE);
    }
}

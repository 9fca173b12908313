/*
 * Base activity that builds the menu drawer and then a collapsing toolbar layout through the
 * injected ICollapsingToolbarUtils. It keeps the returned manager for fragment resume and pause
 * calls and for getCollapsingToolbarManager. createCollapsingToolbarMenuDrawer must run before any
 * fragment resumes or pauses, since until then the manager field is null and that null is handed
 * to the utils.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarActivity;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarPresenter;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;

import com.google.inject.Inject;

public abstract class CollapsingToolbarMenuDrawerActivity extends MenuDrawerActivity implements ICollapsingToolbarActivity, ICollapsingToolbarPresenter {

    @Inject
    private ICollapsingToolbarUtils collapsingToolbarUtils;

    private ICollapsingToolbarManager collapsingToolbarManager;

    public ICollapsingToolbarManager createCollapsingToolbarMenuDrawer(final Bundle savedInstanceState) {
        // The drawer is created first so that the toolbar text view passed to the collapsing
        // layout on the next step is already available.
        this.createMenuDrawer(savedInstanceState);

        this.collapsingToolbarManager = this.collapsingToolbarUtils.createCollapsingToolbarLayout(this, this.getToolbarTextView(), savedInstanceState);

        return this.collapsingToolbarManager;
    }

    /**
     * The result is whatever the utils return for this manager and fragment, with nothing added
     * here.
     */
    @Override
    public boolean handleResumeOnFragment(Fragment fragment) {
        return this.collapsingToolbarUtils.handleResumeOnFragment(this.collapsingToolbarManager, fragment);
    }

    @Override
    public boolean handlePauseOnFragment(Fragment fragment) {
        return this.collapsingToolbarUtils.handlePauseOnFragment(this.collapsingToolbarManager, fragment);
    }

    @Override
    public ICollapsingToolbarManager getCollapsingToolbarManager() {
        return collapsingToolbarManager;
    }
}

/*
 * Base fragment for content screens that inflates a shared container layout and does not consume
 * back presses. On each resume it reports itself to the login-state controller and refreshes the
 * title through the title manager. On stop it asks the snackbar presenter to dismiss all
 * snackbars. Subclasses that override onResume or onStop without calling super lose this wiring.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;

import com.google.inject.Inject;

/**
 * Base class for all the bus content fragments.
 */
public class VistaContentFragment extends VistaBusFragment implements IBackNavigationFragment {

    @Inject
    private ISnackbarPresenter mSnackbarPresenter;

    @Inject
    private LoginStateController mLoginStateController;

    @Inject
    private ITitleManager titleManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_fragment_container, container, false);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports that this fragment did not consume the back press; subclasses
        // override it to handle back themselves.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so coming back to this screen
        // also updates the login-state controller.
        mLoginStateController.onFragmentPushed(this);

        displayTitle();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissing in onStop stops snackbars raised on this screen from staying visible over the
        // next screen or after the app goes to the background.
        mSnackbarPresenter.dismissAll();
    }


    /**
     * Public so callers can re-run the title logic outside onResume.
     */
    public void displayTitle() {
        titleManager.displayTitleDependingOnFlowType();
    }

}

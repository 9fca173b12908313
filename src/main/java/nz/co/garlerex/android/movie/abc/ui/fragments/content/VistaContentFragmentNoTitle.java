/*
 * Content base fragment for screens with no title: it inflates the same container layout as the
 * titled variant. On resume it updates the login-state controller only when the concrete subclass
 * implements ChangesLoginState, setting the current state to the one that subclass reports. It
 * never touches the title.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.login.ChangesLoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;

import com.google.inject.Inject;

/**
 * Base class for all the bus content fragments that do not display the screen title.
 */
public class VistaContentFragmentNoTitle extends VistaBusFragment {

    @Inject
    private ISnackbarPresenter mSnackbarPresenter;

    @Inject
    private LoginStateController mLoginStateController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_container, container, false);
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The instanceof check lets a subclass opt in to changing the login state just by
        // implementing the interface.
        if (this instanceof ChangesLoginState) {
            ChangesLoginState loginStateFragment = (ChangesLoginState) this;

            mLoginStateController.setCurrent(loginStateFragment.getNewState());
        }
    }
}

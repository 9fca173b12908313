/*
 * Lifecycle contract that a host screen drives in order. onCreate comes first, then onCreateView,
 * then onStart and onStop in pairs, and onDestroy last.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;

public interface AndroidPayPresenter {

    void onCreate(Context context);

    /**
     * Gives the presenter the host fragment, its activity, a view for progress or error text, the
     * Android Pay view and the container id for the wallet fragment.
     */
    void onCreateView(VistaWizardFragment fragment,
                      FragmentActivity activity,
                      TextView progressMessageView,
                      View androidPayView,
                      int containerViewId);

    void onStart();

    void onStop();

    void onDestroy();
}

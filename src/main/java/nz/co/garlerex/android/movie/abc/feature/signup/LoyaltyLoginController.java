/*
 * Links the login and sign-up flow to the currently registered LoyaltyLoginActivity. It forwards
 * fragment pushes and pops to that activity, shows toasts through the application context and
 * errors through the error presenter, and keeps at most one progress dialog. A success from
 * onLoginComplete or onSignUpComplete reaches the activity's onLoginResult(true); if no activity
 * is registered, it is kept as a flag and delivered by the next registerActivity. pushFragment and
 * popFragment call the activity directly, so they need a registered activity.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.app.ProgressDialog;
import android.widget.Toast;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.inject.Inject;

public class LoyaltyLoginController implements ILoyaltyLoginController {
    private final VistaApplication vistaApplication;
    private final BusInterface bus;
    private final IErrorPresenter errorPresenter;
    private final StringResources stringResources;

    /**
     * Holds the last dialog shown; showProgressDialog dismisses it before showing a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Null between unregisterActivity and the next registerActivity; only the progress dialog
     * and login result methods check for this.
     */
    private LoyaltyLoginActivity loyaltyLoginActivity;
    /**
     * Set when a success arrives while no activity is registered, and cleared once it is
     * delivered.
     */
    private boolean loginResultPending;
    private int loginSource;

    @Inject
    public LoyaltyLoginController(VistaApplication vistaApplication, BusInterface bus, IErrorPresenter errorPresenter, StringResources stringResources) {
        this.vistaApplication = vistaApplication;
        this.bus = bus;
        this.errorPresenter = errorPresenter;
        this.stringResources = stringResources;
    }

    @Override
    public void onLoginComplete() {
        notifyOfLoginSuccess();
    }

    @Override
    public void onSignUpComplete() {
        notifyOfLoginSuccess();
    }

    private void notifyOfLoginSuccess() {
        // Held until the next registerActivity if called after the activity has unregistered.
        if (loyaltyLoginActivity == null) {
            loginResultPending = true;
            return;
        }
        loyaltyLoginActivity.onLoginResult(true);
    }

    @Override
    public void pushFragment(VistaContentFragment fragment, String fragmentTag) {
        loyaltyLoginActivity.showFragmentEnableBack(fragment, fragmentTag);
    }

    @Override
    public void popFragment() {
        loyaltyLoginActivity.popBackStack();
    }

    @Override
    public void showToast(String text) {
        // The application context lets toasts appear even when no activity is registered.
        Toast.makeText(vistaApplication, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resourceId) {
        Toast.makeText(vistaApplication, stringResources.getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCroutonAlert(String errorMessage) {
        errorPresenter.showError(errorMessage);
    }

    @Override
    public void showCroutonAlert(int resourceId) {
        errorPresenter.showError(stringResources.getString(resourceId));
    }

    @Override
    public void registerActivity(LoyaltyLoginActivity activity) {
        loyaltyLoginActivity = activity;
        // The flag is cleared before onLoginResult runs, so the held success is delivered only
        // once.
        if (loginResultPending && activity != null) {
            loginResultPending = false;
            activity.onLoginResult(true);
        }
    }

    @Override
    public void unregisterActivity() {
        this.loyaltyLoginActivity = null;
    }

    @Override
    public void showProgressDialog(final String message) {
        if (loyaltyLoginActivity != null) {
            // Dismissing the old dialog first keeps a second show from stacking dialogs.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = ProgressDialog.show(loyaltyLoginActivity, null, message, false);
        }
    }

    @Override
    public void showProgressDialog(int resourceId) {
        showProgressDialog(stringResources.getString(resourceId));
    }

    @Override
    public void hideProgressDialog() {
        // Does not check the activity, so it can dismiss a dialog even after unregisterActivity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

/*
 * Shows error messages either as a toast or as an alert dialog with one OK button. The dialog can
 * send the user to the default page when OK is pressed. The activity context comes from the
 * injected provider each time a message is shown, so the message appears on whichever activity the
 * provider returns at that moment.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;

import com.google.inject.Inject;

public class ErrorPresenterImpl implements IErrorPresenter {

    /**
     * This may be null; the click handler checks it before navigating.
     */
    final INavigationController navigationController;
    private final IContextProvider contextProvider;

    @Inject
    public ErrorPresenterImpl(INavigationController navigationController, IContextProvider contextProvider) {
        this.navigationController = navigationController;
        this.contextProvider = contextProvider;
    }

    @Override
    public void showErrorDialog(CharSequence message, final boolean goBackToDefaultPage) {

        // The context is fetched once for the builder and again for the OK label, both at call
        // time.
        new AlertDialog.Builder(contextProvider.getActivityContext())
                .setMessage(message)
                .setPositiveButton(contextProvider.getActivityContext().getString(
                        R.string.vista_dialog_ok_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Navigation happens only when the caller asked for it and a
                                // controller exists. Only the OK button runs this, so cancelling
                                // the dialog never navigates.
                                if (navigationController != null && goBackToDefaultPage)
                                    navigationController.showDefaultPage();
                            }
                        }).create().show();
    }


    @Override
    public void showError(CharSequence message) {
        Toast.makeText(contextProvider.getActivityContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int stringResourceId) {
        Toast.makeText(contextProvider.getActivityContext(), stringResourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * For example, a pattern with a %1$s placeholder and the argument "Avatar" is formatted into
     * one string. That string is then shown as a short toast through the CharSequence overload.
     */
    @Override
    public void showError(int stringResourceId, Object... formatArgs) {
        showError(contextProvider.getActivityContext().getString(stringResourceId, formatArgs));
    }
}

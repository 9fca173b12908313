/*
 * Timeout alert dialog built from arguments stored by newInstance, so the title, message,
 * cancelability and alert type survive fragment recreation. onCreate injects the collaborators
 * before onCreateDialog uses them. The dialog itself comes from the alert manager, and the click
 * listener handed to it triggers the navigation controller's timeout handling and then resets the
 * order state. When the dialog is dismissed, the alert manager removes all alert dialogs of this
 * fragment's type.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.alerts.AlertType;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;

import com.google.inject.Inject;

/**
 * This dialog is shown when the order times out; confirming it hands the timeout to the navigation controller
 * and resets the order state.
 */
public class AlertDialogTimeoutFragment extends DialogFragment {

    /**
     * Keys for the Bundle that newInstance fills and onCreateDialog reads back.
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String TITLE = "TITLE";
    public static final String CANCELABLE = "CANCELABLE";
    public static final String ALERT_TYPE = "ALERT_TYPE";

    @Inject
    private BusInterface bus;

    @Inject
    private AlertManager alertManager;

    @Inject
    INavigationController navigationController;

    @Inject
    OrderState orderState;

    /**
     * Read from the arguments in onCreateDialog and kept in a field so onDismiss can pass the same
     * type to the alert manager.
     */
    private AlertType alertType;

    /**
     * Create a new Dialog with the given title and message.
     * @param title the title to display on the Dialog.
     * @param message the message to display on the dialog.
     * @return a new instance of the dialog fragment.
     */
    public static AlertDialogTimeoutFragment newInstance(String title, String message, boolean cancelable, AlertType alertType) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putBoolean(CANCELABLE, cancelable);
        // AlertType is stored as a Serializable and cast back when it is read.
        args.putSerializable(ALERT_TYPE, alertType);

        AlertDialogTimeoutFragment alertDialogFragment = new AlertDialogTimeoutFragment();
        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework creates fragments through the no-arg constructor, so the injected fields
        // stay null until this runs; onCreateDialog depends on it having run.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString(TITLE);
        String message = args.getString(MESSAGE);
        boolean cancelable = args.getBoolean(CANCELABLE);
        alertType = (AlertType) args.getSerializable(ALERT_TYPE);

        // Set on the DialogFragment so that cancelling by back or an outside tap follows the flag
        // passed to newInstance.
        setCancelable(cancelable);
        FragmentActivity activity = getActivity();

        return alertManager.buildAlertDialog(activity, alertType, 2131755214,
                title, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigationController.handleOrderTimeOut();
                        // The order state is reset after the navigation controller has handled the
                        // timeout, with false passed to reset.
                        orderState.reset(false);
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Uses the type captured in onCreateDialog, so every dialog of that alert type is removed,
        // not only this one.
        alertManager.removeAllAlertDialogsOfType(alertType);
    }

}

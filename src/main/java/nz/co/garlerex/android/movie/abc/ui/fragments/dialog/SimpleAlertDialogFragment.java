/*
 * Generic alert dialog with one or two buttons. newInstance stores the message and button labels
 * in arguments, and onCreateDialog builds the dialog from them using whatever listeners the two
 * setters have stored. The listeners are plain fields, so they must be set before the dialog is
 * created, and they are not restored when the fragment is recreated.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class SimpleAlertDialogFragment extends DialogFragment {

    public static final String TAG = SimpleAlertDialogFragment.class.getSimpleName();

    private DialogInterface.OnClickListener positiveButtonListener;
    private DialogInterface.OnClickListener negativeButtonListener;

    private static final String MESSAGE_KEY = "messageKey";
    private static final String POSITIVE_BUTTON_KEY = "positiveButtonKey";
    private static final String NEGATIVE_BUTTON_KEY = "negativeButtonKey";

    /**
     * @param negativeButton if null no negative button.
     */
    public static SimpleAlertDialogFragment newInstance(String message,
            String positiveButton, String negativeButton) {

        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString(POSITIVE_BUTTON_KEY, positiveButton);
        // The negative key is written only when a label is given, so a missing key reads back as
        // null and selects the single-button branch.
        if (negativeButton != null) {
            args.putString(NEGATIVE_BUTTON_KEY, negativeButton);
        }

        SimpleAlertDialogFragment alertDialogFragment = new
                SimpleAlertDialogFragment();

        alertDialogFragment.setArguments(args);

        return alertDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        String message = args.getString(MESSAGE_KEY);
        String positiveButton = args.getString(POSITIVE_BUTTON_KEY);
        String negativeButton = args.getString(NEGATIVE_BUTTON_KEY);

        // For example, newInstance("Saved", "OK", null) takes the else branch and gives a dialog
        // with only an OK button.
        if (negativeButton != null) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(positiveButton, positiveButtonListener)
                    .setNegativeButton(negativeButton, negativeButtonListener)
                    .create();
        } else {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(positiveButton, positiveButtonListener)
                    .create();
        }
    }

    /**
     * This only takes effect if called before onCreateDialog, because the builder captures the
     * field's value at that point.
     */
    public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
    }

    /**
     * Has no effect when the dialog was created without a negative label, since no negative button
     * is added.
     */
    public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
    }
}

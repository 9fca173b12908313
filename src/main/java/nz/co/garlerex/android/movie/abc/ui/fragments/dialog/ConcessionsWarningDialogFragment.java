/*
 * Warning dialog whose message and button labels come from arguments. Its positive button forwards
 * the click to a listener set through setRemoveItemsListener. The negative button has no listener,
 * so tapping it only closes the dialog. Callers create it with newInstance and must set the
 * listener before the user taps the positive button.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConcessionsWarningDialogFragment extends DialogFragment {

    public static final String TAG = ConcessionsWarningDialogFragment.class.getSimpleName();
    /**
     * Listener lives in a field, not the arguments: when the fragment is recreated the caller sets
     * it again, and the positive button reads it when tapped.
     */
    private DialogInterface.OnClickListener removeItemsListener;

    private static final String MESSAGE_KEY = "messageKey";
    private static final String POSITIVE_BUTTON_KEY = "positiveButtonKey";
    private static final String NEGATIVE_BUTTON_KEY = "negativeButtonKey";

    /**
    * @param negativeButton if null no negative button.
    */
    public static ConcessionsWarningDialogFragment newInstance(String message, String positiveButton, String negativeButton) {

            Bundle args = new Bundle();
            args.putString(MESSAGE_KEY, message);
            args.putString(POSITIVE_BUTTON_KEY, positiveButton);
            // The negative label is stored even when it is null; the builder then gets null text
            // for that button, and the javadoc relies on that to mean no negative button.
            args.putString(NEGATIVE_BUTTON_KEY, negativeButton);

            ConcessionsWarningDialogFragment alertDialogFragment = new
            ConcessionsWarningDialogFragment();
            alertDialogFragment.setArguments(args);

            return alertDialogFragment;
        }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle args = getArguments();
            String message = args.getString(MESSAGE_KEY);
            String positiveButton = args.getString(POSITIVE_BUTTON_KEY);
            String negativeButton = args.getString(NEGATIVE_BUTTON_KEY);

        // The dialog is built fresh from the arguments each time, so the message and labels come
        // back after recreation even though the listener does not.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read when the button is tapped, not when the dialog is
                        // built, so a listener set after onCreateDialog still takes effect; dialog
                        // and which are passed through unchanged.
                        removeItemsListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .create();
    }

    public void setRemoveItemsListener(DialogInterface.OnClickListener removeItemsListener) {
        this.removeItemsListener = removeItemsListener;
    }


}

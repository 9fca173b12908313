/*
 * Shows a titled alert with positive and negative buttons and reports the user's choice to a
 * listener, along with an optional tag the caller chooses. newInstance packs everything into the
 * fragment arguments, onCreate reads them back, and onCreateDialog builds the dialog. The listener
 * is the parent fragment if it implements the interface, and the host context otherwise. A button
 * click reports itself and silences the dismiss callback that follows, so each close reports
 * exactly one event.
 */
package nz.co.garlerex.android.movie.abc.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.LongDef
import android.support.v4.app.DialogFragment
import java.io.Serializable
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import unnamed.Logger2

class AlertDialogFragment : AppCompatDialogFragment(), DialogInterface.OnClickListener {

    companion object {
        private val EXTRA_MESSAGE = "extra-value"
        private val EXTRA_BUTTONS = "extra-buttons"
        private val EXTRA_TAG = "extra-tag"
        private val EXTRA_TITLE = "extra-title"

        /**
         * Values travel in the arguments Bundle rather than constructor fields, so they survive
         * when the framework recreates the fragment.
         */
        fun newInstance(tag: String? = null, title: String? = null, message: String, vararg buttons: AlertButton): AlertDialogFragment {
            val args = Bundle()
            with(args) {
                putString(EXTRA_TAG, tag)
                putString(EXTRA_TITLE, title)
                putString(EXTRA_MESSAGE, message)
                // The vararg array is stored as one Serializable and cast back to
                // Array<AlertButton> in onCreate.
                putSerializable(EXTRA_BUTTONS, buttons)
            }
            val fragment = AlertDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var alertButtons: Array<AlertButton>? = null
    private var title: String? = null
    private var message: String? = null
    private var customTag: String? = null
    private var listener: OnAlertDialogFragmentInteractionListener? = null
    private var notifyDismiss = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        customTag = arguments!!.getString(EXTRA_TAG)
        title = arguments!!.getString(EXTRA_TITLE)
        message = arguments!!.getString(EXTRA_MESSAGE)
        alertButtons = arguments!!.getSerializable(EXTRA_BUTTONS) as Array<AlertButton>

        // An absent or empty button list still yields a dialog the user can close, with a single
        // OK button.
        if (alertButtons == null || alertButtons!!.isEmpty()) {
            Logger2.log("using single dialog with 'ok' button")
            alertButtons = arrayOf(AlertButton(getString(android.R.string.ok), AlertButton.POSITIVE))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (parentFragment is OnAlertDialogFragmentInteractionListener) {
            parentFragment as OnAlertDialogFragmentInteractionListener
        } else {
            // This cast throws ClassCastException if neither the parent fragment nor the context
            // implements the listener, so every host must implement it.
            context as OnAlertDialogFragmentInteractionListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(title)
        builder.setMessage(message)
        // Buttons with any other position value are skipped, and a second button at the same
        // position replaces the first in the builder.
        alertButtons!!.forEach { button ->
            when (button.position) {
                AlertButton.POSITIVE -> builder.setPositiveButton(button.label, this)
                AlertButton.NEGATIVE -> builder.setNegativeButton(button.label, this)
            }
        }

        return builder.create()
    }

    override fun onClick(dialog: DialogInterface, i: Int) {
        // a button click is reported on its own, so the following dismiss is not
        notifyDismiss = false
        when (i) {
            // The listener is null after onDetach, so a click that arrives then is not reported.
            DialogInterface.BUTTON_POSITIVE -> listener?.onPositiveClicked(customTag)
            DialogInterface.BUTTON_NEGATIVE -> listener?.onNegativeClicked(customTag)
        }
    }

    /**
     * This fires only when the dialog closes without a button press, for example through back or
     * an outside touch.
     */
    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        if (notifyDismiss) {
            listener?.onDismiss(customTag)
        }
    }

    interface OnAlertDialogFragmentInteractionListener {
        fun onPositiveClicked(tag: String?)
        fun onNegativeClicked(tag: String?)
        fun onDismiss(tag: String?)
    }

    open class AlertButton(val label: String, @Position val position: Long) : Serializable {

        companion object {
            /**
             * These equal DialogInterface.BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2), though
             * onCreateDialog still maps each one explicitly.
             */
            const val POSITIVE = -1L
            const val NEGATIVE = -2L
        }

        @Retention(AnnotationRetention.RUNTIME)
        @LongDef(POSITIVE, NEGATIVE)
        annotation class Position
    }
}

package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import unnamed.VistaViewHolder;

/**
 * Row that shows the advance-sales message text for the current film.
 */
class AdvanceBookingMessage extends VistaViewHolder {
    final TextView advanceMessage;

    AdvanceBookingMessage(View view) {
        super(view);
        advanceMessage = (TextView) view.findViewById(R.id.advanced_message);
    }

    /**
     * The text is set as given, including null.
     */
    void bindAdvanceMessage(String advancedMessage) { advanceMessage.setText(advancedMessage); }
}

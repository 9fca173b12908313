/*
 * Holds a list row that shows one text message; the text view is found by id once at creation and
 * filled on each bind through bindAdvanceMessage.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

class AdvanceBookingMessage extends RecyclerView.ViewHolder {
    final TextView advanceMessage;

    AdvanceBookingMessage(View view) {
        super(view);
        advanceMessage = (TextView) view.findViewById(R.id.advanced_message);
    }

    void bindAdvanceMessage(String advancedMessage) { advanceMessage.setText(advancedMessage); }
}

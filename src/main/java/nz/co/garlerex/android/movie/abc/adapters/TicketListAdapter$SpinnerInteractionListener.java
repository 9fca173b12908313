/*
 * Tells real user picks on a quantity spinner apart from selections made in code. A touch arms a
 * flag, and only an armed selection is reported to the adapter's selection listener with the
 * previous count and the new position. The list is then refreshed and the flag cleared.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
class TicketListAdapter$SpinnerInteractionListener implements
        AdapterView.OnItemSelectedListener,
        View.OnTouchListener {
    final TicketListAdapter adapter;
    private boolean userSelect = false;

    TicketListAdapter$SpinnerInteractionListener(TicketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        userSelect = true;
        // Returning false lets the spinner still handle the touch and open its dropdown.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (userSelect) {

            if (adapter.mTicketSelectionChangeListener != null) {
                SelectedTickets.TicketTracker tracker = (SelectedTickets.TicketTracker) parent.getTag();
                adapter.mTicketSelectionChangeListener.handleTicketSelectionChanged(tracker.getType(), tracker
                        .getTicketCount(), position);

                adapter.notifyDataSetChangedAndShowOrHideEmptyViewContainer();
            }

            userSelect = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

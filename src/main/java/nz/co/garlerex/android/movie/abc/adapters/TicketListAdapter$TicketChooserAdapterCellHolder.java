/*
 * Holds a normal ticket row and its quantity spinner. The adapter sets context and maxQuantity,
 * calls setEnabled, calls populateSpinner with the current count, and only then attaches a fresh
 * listener, so rebuilding the items and restoring the selection happen with no listener attached.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils;
import nz.co.garlerex.android.movie.abc.ui.utils.SpinnerUtils;

import android.support.v7.widget.RecyclerView;

class TicketListAdapter$TicketChooserAdapterCellHolder extends RecyclerView.ViewHolder{
    public static final int DEFAULT_MAX_QUANTITY = 10;
    public TextView descriptionText;
    public Spinner spinner;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView pointsText;
    /**
     * Must be set before populateSpinner, which builds the quantity items and their adapter from
     * it.
     */
    public Context context;
    public int maxQuantity;
    public boolean enabled;

    public TicketListAdapter$TicketChooserAdapterCellHolder(View itemView) {
        super(itemView);

        spinner = (Spinner) itemView.findViewById(R.id.spinner_ticket_quantity);
        descriptionText = (TextView) itemView.findViewById(R.id.ticket_type_description);
        originalPriceText = (TextView) itemView.findViewById(R.id.original_price_text);
        priceText = (TextView) itemView.findViewById(R.id.price_text);
        pointsText = (TextView) itemView.findViewById(R.id.points_text);
    }

    public TicketListAdapter$TicketChooserAdapterCellHolder setEnabled(boolean isEnabled) {
        enabled = isEnabled;
        SpinnerUtils.setEnabledAndAlpha(spinner, isEnabled);
        return this;
    }

    public void populateSpinner(int position) {
        // Detaches the old listener first so restoring the selection below isn't reported as a
        // user change.
        setSpinnerListener(null);
        // The item count is maxQuantity when positive, else DEFAULT_MAX_QUANTITY; for example a
        // limit of 4 gives 4 items, and 0 falls back to 10.
        String[] spinnerArray = Utils.getArray(maxQuantity > 0 ? maxQuantity
                : DEFAULT_MAX_QUANTITY, context);

        spinner.setAdapter(Utils.getArrayAdapter(spinnerArray, context));
        // Passing false asks the spinner not to animate the jump to the saved count.
        spinner.setSelection(position, false);
    }

    public void setSpinnerListener(TicketListAdapter$SpinnerInteractionListener spinnerInteractionListener) {
        spinner.setOnTouchListener(spinnerInteractionListener);
        spinner.setOnItemSelectedListener(spinnerInteractionListener);
    }
}

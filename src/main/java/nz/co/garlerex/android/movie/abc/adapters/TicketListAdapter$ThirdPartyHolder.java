/*
 * Holds the views of a row for a third-party member ticket type: description, current and original
 * price, points, an add button, and a container into which the adapter puts a freshly built entry
 * view on each bind.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import android.support.v7.widget.RecyclerView;

class TicketListAdapter$ThirdPartyHolder extends RecyclerView.ViewHolder {

    public TextView descriptionText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView pointsText;
    public TextView addButton;
    public LinearLayout inputLayout;
    /**
     * Tracker of the bound ticket type, read by the add-button and list-change callbacks.
     */
    public SelectedTickets.TicketTracker tracker;

    public TicketListAdapter$ThirdPartyHolder(View itemView) {
        super(itemView);

        descriptionText = itemView.findViewById(R.id.ticket_type_description);
        originalPriceText = itemView.findViewById(R.id.original_price_text);
        priceText = itemView.findViewById(R.id.price_text);
        pointsText = itemView.findViewById(R.id.points_text);
        addButton = itemView.findViewById(R.id.addThirdPartyTicketsButton);
        inputLayout = itemView.findViewById(R.id.third_party_ticket_input_layout);
    }
}

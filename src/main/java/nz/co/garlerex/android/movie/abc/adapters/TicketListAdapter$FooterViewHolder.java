/*
 * Holds the footer row's text views for the order total, savings, loyalty points total and
 * service-fee message; the adapter's footer binding fills them and hides the savings, points and
 * fee views when they don't apply.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

class TicketListAdapter$FooterViewHolder extends RecyclerView.ViewHolder{

    TextView mTotalsText;
    TextView mTotalSavingsText;
    TextView mTotalPointsText;
    TextView mServiceFeeMessage;

    public TicketListAdapter$FooterViewHolder(View itemView) {
        super(itemView);
        mTotalsText = itemView.findViewById(R.id.totals_text);
        mTotalSavingsText = itemView.findViewById(R.id.total_savings_text);
        mTotalPointsText = itemView.findViewById(R.id.total_points_saved_text);
        mServiceFeeMessage = itemView.findViewById(R.id.ticket_service_fee_message);
    }
}

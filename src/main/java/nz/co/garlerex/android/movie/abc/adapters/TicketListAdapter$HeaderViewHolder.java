/*
 * Holds the header row's wheelchair-information button; the adapter hides it, or wires it to open
 * a web page, depending on whether a URL is configured.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

class TicketListAdapter$HeaderViewHolder extends RecyclerView.ViewHolder{

    FrameLayout frameLayout;

    public TicketListAdapter$HeaderViewHolder(View itemView) {
        super(itemView);

        frameLayout = (FrameLayout) itemView.findViewById(R.id.wheelchair_info_button);
    }

}

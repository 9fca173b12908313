/*
 * Holder for the order-total row: newInstance inflates the layout without attaching it to the
 * parent, leaving that to the RecyclerView, and the holder exposes the total text view for the
 * caller to set.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

public class Footer extends RecyclerView.ViewHolder  {

    public TextView totalsText;

    public static Footer newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.order_total_view, root, false);
        Footer viewHolder = new Footer(view);
        return viewHolder;
    }

    public Footer(View itemView) {
        super(itemView);

        totalsText = (TextView) itemView.findViewById(R.id.order_total_text);
    }
}

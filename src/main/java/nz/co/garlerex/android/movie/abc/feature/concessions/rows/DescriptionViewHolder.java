/*
 * Deprecated holder for a descriptive header row that exposes its two text views for callers to
 * fill. getLayoutInt gives the layout resource to inflate, because no factory method here inflates
 * it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

@Deprecated
public class DescriptionViewHolder extends RecyclerView.ViewHolder {
    public static int getLayoutInt() {return R.layout.header_view_descriptive;}

    public final TextView headerDetailDescription;
    public final TextView  altHeaderDescription;

    public DescriptionViewHolder(View itemView) {
        super(itemView);
        headerDetailDescription = (TextView) itemView.findViewById(R.id.header_detail_description);
        altHeaderDescription = (TextView) itemView.findViewById(R.id.header_alt_detail_description);
    }

}

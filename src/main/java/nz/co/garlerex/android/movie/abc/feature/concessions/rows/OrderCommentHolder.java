/*
 * Holder for the order comment row; newInstance inflates its layout without attaching it to the
 * parent, and the holder keeps no view references, so no wiring of the comment field is done here.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

public class OrderCommentHolder extends RecyclerView.ViewHolder {

    public static OrderCommentHolder newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.order_comment_layout, root, false);
        OrderCommentHolder viewHolder = new OrderCommentHolder(view);
        return viewHolder;
    }

    public OrderCommentHolder(View view) {
        super(view);
    }
}

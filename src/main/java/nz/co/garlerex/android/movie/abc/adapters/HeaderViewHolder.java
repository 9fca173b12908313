/*
 * Wraps the film details header view; the adapter reaches it by casting itemView.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import android.support.v7.widget.RecyclerView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    HeaderViewHolder(View view) {
        super(view);
    }
}

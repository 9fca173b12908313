/*
 * Wraps a cinema row view; the adapter reaches it by casting itemView.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import android.support.v7.widget.RecyclerView;

class CinemaRowViewHolder extends RecyclerView.ViewHolder {
    CinemaRowViewHolder(View view) {
        super(view);
    }
}

/*
 * Plain holder for a film row; the adapter casts itemView back to FilmRowView when binding.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;

import android.support.v7.widget.RecyclerView;

class FilmRowViewHolder extends RecyclerView.ViewHolder {
    FilmRowViewHolder(View v) {
        super(v);
    }
}

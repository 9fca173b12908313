package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;

import unnamed.ItemViewHolder;

/**
 * Holder for a film row. The FilmRowView is its item view and is populated directly by the
 * adapter.
 */
class FilmRowViewHolder extends ItemViewHolder {
    FilmRowViewHolder(View v) {
        super(v);
    }
}

package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import unnamed.VistaViewHolder;

/**
 * Holds the film details header view for the list top.
 */
class HeaderViewHolder extends VistaViewHolder {
    HeaderViewHolder(View view) {
        super(view);
    }
}

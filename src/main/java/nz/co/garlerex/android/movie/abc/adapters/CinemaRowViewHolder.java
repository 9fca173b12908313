package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import unnamed.VistaViewHolder;

/**
 * Holds a cinema row; the adapter reads its item view directly.
 */
class CinemaRowViewHolder extends VistaViewHolder {
    CinemaRowViewHolder(View view) {
        super(view);
    }
}

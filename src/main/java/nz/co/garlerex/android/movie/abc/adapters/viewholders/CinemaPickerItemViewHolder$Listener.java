package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.v7.widget.RecyclerView;

import nz.co.garlerex.android.movie.abc.models.Cinema;

public interface CinemaPickerItemViewHolder$Listener {
    /**
     * checked is the new state, already applied to the row.
     */
    void onCinemaCheckedChanged(RecyclerView.ViewHolder cinemaViewHolder, Cinema cinema, boolean checked);
}

package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import unnamed.ObservableValue;

public class CinemaPickerItemViewHolder$ViewModel {
    final CinemaPickerItemViewHolder viewHolder;

    public ObservableValue<String> title;
    public ObservableBoolean checked;

    private Cinema cinema;

    public CinemaPickerItemViewHolder$ViewModel(CinemaPickerItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.title = new ObservableValue<>();
        this.checked = new ObservableBoolean();
    }

    /**
     * Both observables are rewritten on every bind, so recycled rows keep no stale state.
     */
    final void setCinema(Cinema cinema, boolean isChecked) {
        this.cinema = cinema;
        checked.set(isChecked);
        title.set(this.cinema.getName());
    }

    /**
     * Toggles locally first, then reports the new state with the cinema from the latest bind.
     */
    public void onItemClicked() {
        final boolean wasChecked = checked.get();
        final boolean isChecked = !wasChecked;
        checked.set(isChecked);
        this.viewHolder.listener.onCinemaCheckedChanged(this.viewHolder, this.cinema, isChecked);
    }
}

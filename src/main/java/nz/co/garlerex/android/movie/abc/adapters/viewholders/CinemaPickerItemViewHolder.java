/*
 * Binds one cinema row of a picker list to a data-binding layout and reports taps as check
 * toggles. The holder creates a view model that points back at itself, so the model can reach the
 * listener and pass the holder along when the row is clicked. bind() stores the cinema and its
 * checked state in the model and flushes pending bindings at once, so a recycled row shows the new
 * cinema's state right away.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ListItemCinemaPickerBinding;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class CinemaPickerItemViewHolder extends RecyclerView.ViewHolder {

    private final CinemaPickerItemViewHolder.ViewModel viewModel;
    private ListItemCinemaPickerBinding binding;
    final CinemaPickerItemViewHolder.Listener listener;

    private CinemaPickerItemViewHolder(View itemView, CinemaPickerItemViewHolder.Listener listener) {
        super(itemView);
        // The listener field is assigned after the view model exists, and the model reads it only
        // on a click, so this order works.
        this.viewModel = new CinemaPickerItemViewHolder.ViewModel(this);
        this.binding = DataBindingUtil.bind(itemView);
        this.binding.setViewModel(this.viewModel);
        this.listener = listener;
    }

    public static CinemaPickerItemViewHolder create(ViewGroup parentViewGroup, CinemaPickerItemViewHolder.Listener listener) {
        final LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        final View view = inflater.inflate(R.layout.list_item_cinema_picker, parentViewGroup, false);
        return new CinemaPickerItemViewHolder(view, listener);
    }

    public void bind(Cinema cinema, boolean isChecked) {
        this.viewModel.setCinema(cinema, isChecked);
        // Applies the new values now rather than on the next frame, so the row has the right
        // content before RecyclerView lays it out.
        this.binding.executePendingBindings();
    }

    public interface Listener {
        void onCinemaCheckedChanged(RecyclerView.ViewHolder cinemaViewHolder, Cinema cinema, boolean checked);
    }

    public static class ViewModel {
        final CinemaPickerItemViewHolder viewHolder;

        public ObservableField<String> title;
        public ObservableBoolean checked;

        private Cinema cinema;

        public ViewModel(CinemaPickerItemViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            this.title = new ObservableField<>();
            this.checked = new ObservableBoolean();
        }

        final void setCinema(Cinema cinema, boolean isChecked) {
            this.cinema = cinema;
            checked.set(isChecked);
            title.set(this.cinema.getName());
        }

        /**
         * Flips the local checked state first so the row updates at once, then reports the new
         * value to the listener. For example, tapping a checked row sets false and reports false.
         */
        public void onItemClicked() {
            final boolean wasChecked = checked.get();
            final boolean isChecked = !wasChecked;
            checked.set(isChecked);
            this.viewHolder.listener.onCinemaCheckedChanged(this.viewHolder, this.cinema, isChecked);
        }
    }
}

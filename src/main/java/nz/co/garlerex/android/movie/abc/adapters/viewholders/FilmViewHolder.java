package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ListItemFilmBinding;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;

public class FilmViewHolder extends RecyclerView.ViewHolder {

    private final FilmViewHolder$ViewModel viewModel;
    private final ListItemFilmBinding binding;

    public static FilmViewHolder create(ViewGroup parentViewGroup, OnItemClickedListener<Film> filmClickListener) {
        final LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        final View view = inflater.inflate(R.layout.list_item_film, parentViewGroup, false);
        return new FilmViewHolder(view, filmClickListener);
    }

    private FilmViewHolder(View itemView, OnItemClickedListener<Film> filmClickListener) {
        super(itemView);
        // The view model is built before binding so setViewModel receives it; the item view's
        // context is passed for formatting and text styling.
        this.viewModel = new FilmViewHolder$ViewModel(this, itemView.getContext(), filmClickListener);
        this.binding = DataBindingUtil.bind(itemView);
        this.binding.setViewModel(this.viewModel);
    }

    public void bind(Film film, boolean showDivider, boolean showButton) {
        this.viewModel.bind(film, showDivider, showButton);
        // Pushes values to the views now instead of on the next frame, so recycled rows never
        // flash old content.
        this.binding.executePendingBindings();
    }
}

/*
 * Inflates a section divider row for a list and binds a title into it through data binding.
 * create() builds the holder and bind() sets the title.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ListSectionDividerBinding;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    private ListSectionDividerBinding binding;

    public static SectionViewHolder create(ViewGroup parentViewGroup) {
        final LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        final View view = inflater.inflate(R.layout.list_section_divider, parentViewGroup, false);
        return new SectionViewHolder(view);
    }

    private SectionViewHolder(View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
    }

    public void bind(String title) {
        binding.setTitle(title);
        // Applies the title at once instead of waiting for the next frame, so a recycled divider
        // never shows the old title.
        binding.executePendingBindings();
    }
}

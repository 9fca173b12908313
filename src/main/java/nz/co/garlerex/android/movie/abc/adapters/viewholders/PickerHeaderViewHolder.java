/*
 * Binds a header row in a picker list whose only content is a title, set through data binding. The
 * title can be given as a string resource, resolved with the item view's resources, or as plain
 * text. Both paths end in the same binding update.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ListItemPickerHeaderBinding;

public class PickerHeaderViewHolder extends RecyclerView.ViewHolder {


    private ListItemPickerHeaderBinding binding;

    public static PickerHeaderViewHolder create(ViewGroup parentViewGroup) {
        final LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        final View view = inflater.inflate(R.layout.list_item_picker_header, parentViewGroup, false);
        return new PickerHeaderViewHolder(view);
    }

    private PickerHeaderViewHolder(View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
    }

    public void bind(@StringRes int title) {
        String resolvedTitle = this.itemView.getResources().getString(title);
        this.bind(resolvedTitle);
    }

    public void bind(String title) {
        binding.setTitle(title);
        // Flushes the binding immediately so the header shows its new title before layout.
        binding.executePendingBindings();
    }
}

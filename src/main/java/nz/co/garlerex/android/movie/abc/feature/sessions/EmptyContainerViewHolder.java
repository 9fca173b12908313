package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;

import unnamed.BindingUtil;
import unnamed.ItemViewHolder;
import unnamed.ViewBinding;

/**
 * Holder for the empty-state footer. Its binding is looked up from the item view.
 */
class EmptyContainerViewHolder extends ItemViewHolder {
    EmptyContainerViewHolder(final View v) {
        super(v);
    }

    public ViewBinding getBinding() {
        return BindingUtil.bindingOf(itemView);
    }
}

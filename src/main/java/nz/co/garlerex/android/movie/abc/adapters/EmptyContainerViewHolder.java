package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import unnamed.DataBindingUtil;
import unnamed.VistaViewHolder;
import unnamed.ViewDataBinding;

/**
 * Footer row whose data binding is looked up from the item view each time.
 */
class EmptyContainerViewHolder extends VistaViewHolder {
    EmptyContainerViewHolder(View view) {
        super(view);
    }

    public ViewDataBinding getBinding() { return DataBindingUtil.b(itemView); }
}

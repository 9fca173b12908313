/*
 * Holds the empty-state footer row; getBinding returns the data binding attached to its root view,
 * or null if that view had none.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.databinding.ViewDataBinding;

class EmptyContainerViewHolder extends RecyclerView.ViewHolder {
    EmptyContainerViewHolder(View view) {
        super(view);
    }

    public ViewDataBinding getBinding() { return DataBindingUtil.getBinding(itemView); }
}

/*
 * Holds the empty-container footer row; getBinding looks up the data binding that
 * onCreateViewHolder attached when inflating via EmptyContainerBinding.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.databinding.ViewDataBinding;

class EmptyContainerViewHolder extends RecyclerView.ViewHolder {
    EmptyContainerViewHolder(final View v) {
        super(v);
    }

    public ViewDataBinding getBinding() {
        return DataBindingUtil.getBinding(itemView);
    }
}

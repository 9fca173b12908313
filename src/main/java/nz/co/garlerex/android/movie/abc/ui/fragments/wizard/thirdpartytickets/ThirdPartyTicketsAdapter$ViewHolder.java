/*
 * Row holder for the ticket list that keeps its adapter and looks up the data binding already
 * attached to the row view, instead of storing the binding itself.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ThirdPartyTicketsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final ThirdPartyTicketsAdapter adapter;

    public ThirdPartyTicketsAdapter$ViewHolder(final ThirdPartyTicketsAdapter adapter,
                          final View itemBinding) {
        super(itemBinding);
        this.adapter = adapter;
    }

    public ViewDataBinding getBinding() {
        // Gives null unless the view came from data-binding inflation; the adapter always passes a
        // binding root.
        return DataBindingUtil.getBinding(this.itemView);
    }
}

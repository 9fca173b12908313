/*
 * Shows the view model's addedTickets list in a RecyclerView, binding each ThirdPartyTicketModel
 * into a row and acting as every row's remove handler. setViewModel must come before the list is
 * laid out, because the item count and binding read viewModel directly. Later changes to
 * addedTickets reach the adapter through a list-change callback.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.databinding.ListTicketThirdPartyItemBinding;
import nz.co.garlerex.android.movie.abc.observables.ListChangerForRecyclerViewAdapter;

public class ThirdPartyTicketsAdapter extends RecyclerView.Adapter<ThirdPartyTicketsAdapter$ViewHolder> implements IOnTicketRemoveTap {

    private ThirdPartyTicketsViewModel viewModel;
    private final LayoutInflater inflater;

    public ThirdPartyTicketsAdapter(LayoutInflater layoutInflater) {
        inflater = layoutInflater;
    }

    public void setViewModel(ThirdPartyTicketsViewModel viewModel) {
        this.viewModel = viewModel;
        // The callback is added on every call, so each change to addedTickets after this notifies
        // the adapter.
        viewModel.addedTickets.addOnListChangedCallback(new ListChangerForRecyclerViewAdapter<>(
                this));
    }

    @Override
    public ThirdPartyTicketsAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToParent is false because the RecyclerView attaches rows itself.
        final ListTicketThirdPartyItemBinding itemBinding = ListTicketThirdPartyItemBinding.inflate(inflater, parent, false);
        final ThirdPartyTicketsAdapter$ViewHolder viewHolder = new ThirdPartyTicketsAdapter$ViewHolder(this, itemBinding.getRoot());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ThirdPartyTicketsAdapter$ViewHolder holder, int position) {
        final ThirdPartyTicketModel item = viewModel.addedTickets.get(position);
        final ListTicketThirdPartyItemBinding itemBinding = (ListTicketThirdPartyItemBinding) holder.getBinding();
        itemBinding.setModel(item);
        // This adapter is the tap handler for every row, so a removal from any row goes through
        // remove and on to the view model.
        itemBinding.setOnTicketRemoveTap(this);
    }

    @Override
    public int getItemCount() {
        return this.viewModel.addedTickets.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode; ThirdPartyTicketModel does not override it, so each model
        // instance has its own identity-based id.
        return viewModel.addedTickets.get(position).hashCode();
    }

    @Override
    public void remove(ThirdPartyTicketModel model) {
        viewModel.removeTicket(model);
    }
}

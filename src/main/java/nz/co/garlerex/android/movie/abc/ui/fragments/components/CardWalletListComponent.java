/*
 * List fragment for wallet cards that builds a CardWalletAdapter once the activity exists and
 * installs it through setListAdapter, which registers it on the bus. Item lookup and filtering are
 * both passed to that adapter.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;

import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.CardWalletAdapter;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaListFragment;

import com.google.common.base.Predicate;

/**
 * Component maintaining the adapter that displays
 * the list of wallet cards
 */
public class CardWalletListComponent extends VistaListFragment<WalletCard> {

    private CardWalletAdapter mCardWalletAdapter;

    public CardWalletListComponent() {
    }

    public static CardWalletListComponent newInstance() {
        return new CardWalletListComponent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the activity and the empty-view container, which
        // onCreateView has already set.
        mCardWalletAdapter = new CardWalletAdapter(getActivity(), getEmptyViewContainer());
        setListAdapter(mCardWalletAdapter);
    }

    @Override
    protected WalletCard getItem(int position) {
        return mCardWalletAdapter.getItem(position);
    }

    @Override
    public void setFilters(List<Predicate<WalletCard>> filters) {
        // The adapter exists only after onActivityCreated; calling this earlier dereferences a
        // null adapter.
        mCardWalletAdapter.setFilter(filters);
    }
}

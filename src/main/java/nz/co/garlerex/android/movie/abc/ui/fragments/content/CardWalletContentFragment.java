/*
 * Shows the card wallet screen by putting a new CardWalletListComponent into the content_fragment
 * container of its child fragment manager. It sets the toolbar title each time the fragment
 * resumes.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CardWalletListComponent;

import com.google.inject.Inject;

@SuppressWarnings("unused")
public class CardWalletContentFragment extends VistaContentFragment {

    @Inject
    private VistaApplication vistaApplication;

    @Inject
    private ITitleManager titleManager;

    public static CardWalletContentFragment newInstance() {
        CardWalletContentFragment fragment = new CardWalletContentFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This replace runs on every onActivityCreated, including after recreation, so any
        // restored list component is swapped for a new untagged one.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_fragment, CardWalletListComponent.newInstance());

        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting the title in onResume puts it back whenever this screen returns to the
        // foreground.
        titleManager.displayTitle(R.string.title_card_wallet);
    }
}

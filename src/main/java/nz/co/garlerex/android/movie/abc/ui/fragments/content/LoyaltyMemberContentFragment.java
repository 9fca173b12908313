package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.LoyaltyMemberDetailsComponent;

import com.google.inject.Inject;

/**
 * Content fragment that shows the full loyalty member details under the home title.
 */
public class LoyaltyMemberContentFragment extends VistaContentFragment {

    private static final String TAG = LoyaltyMemberContentFragment.class.getSimpleName();
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private ITitleManager titleManager;

    public static LoyaltyMemberContentFragment newInstance() {
        return new LoyaltyMemberContentFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added only on first creation, because a restored child manager already holds the
        // component.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.primary_content_container, LoyaltyMemberDetailsComponent.newInstance(), TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        titleManager.displayTitle(R.string.home);
    }
}

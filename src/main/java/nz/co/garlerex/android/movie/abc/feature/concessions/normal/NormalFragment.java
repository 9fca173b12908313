/*
 * Wraps NormalConcessionComponent as a child fragment. newInstance stores the edit request in the
 * arguments under the component's own key. Once the activity exists, the component is created with
 * the same arguments and placed in the concession container.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.normal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragmentNoTitle;

public class NormalFragment extends VistaContentFragmentNoTitle {

    public static final String TAG = NormalFragment.class.getSimpleName();

    public NormalFragment(){
    }

    public static NormalFragment newInstance(ConcessionEditRequest editRequest){
        Bundle args = new Bundle();
        args.putSerializable(NormalConcessionComponent.EDIT_PARAMETERS_KEY, editRequest);

        NormalFragment fragment = new NormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child is added only when none with this tag exists, so a child restored after
        // re-creation is not joined by a second copy.
        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            Fragment content = new NormalConcessionComponent();
            // The same bundle is passed on, so the component finds the edit request under
            // EDIT_PARAMETERS_KEY.
            content.setArguments(getArguments());

            transaction.replace(R.id.concession_fragment_container_id, content, TAG);
            transaction.commit();
        }
    }
}

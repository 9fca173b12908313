/*
 * Wraps AlternateItemsComponent in a content fragment without a title. newInstance stores the
 * ConcessionEditRequest in the arguments, and onActivityCreated places the component, with those
 * same arguments, in the content container once.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragmentNoTitle;

/**
 * For selecting alternate items
 */
public class AlternateItemsFragment extends VistaContentFragmentNoTitle {
    public static final String TAG = AlternateItemsFragment.class.getSimpleName();

    public static AlternateItemsFragment newInstance(ConcessionEditRequest editRequest) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(AlternateItemsComponent.EDIT_PARAMETERS_KEY, editRequest);

        AlternateItemsFragment fragment = new AlternateItemsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After re-creation the child fragment manager may already hold the component under TAG,
        // so checking first avoids adding a second one.
        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            AlternateItemsComponent component = new AlternateItemsComponent();

            Bundle arguments = getArguments();

            // The component reads the edit request from this same bundle.
            component.setArguments(arguments);
            fragmentTransaction.replace(R.id.content_container, component, TAG);
            fragmentTransaction.commit();
        }
    }
}

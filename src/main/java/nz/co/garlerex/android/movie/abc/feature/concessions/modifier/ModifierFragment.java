/*
 * Wraps ModifierComponent in a content fragment: newInstance stores the edit request in the
 * arguments, and once the activity exists the same arguments are passed on to a child
 * ModifierComponent placed in the content root.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragmentNoTitle;

public class ModifierFragment extends VistaContentFragmentNoTitle {

    public static final String TAG = ModifierFragment.class.getSimpleName();

    public static ModifierFragment newInstance(ConcessionEditRequest editRequest) {
        Bundle args = new Bundle();
        // Stored under the child's key because the child receives this bundle unchanged and reads
        // the request from it.
        args.putSerializable(ModifierComponent.EDIT_PARAMETERS_KEY, editRequest);

        ModifierFragment f = new ModifierFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Child fragments are restored by the fragment manager after recreation, so the tag check
        // stops a second component being added on top.
        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            Fragment f = new ModifierComponent();
            f.setArguments(getArguments());
            ft.replace(R.id.contentRoot, f, TAG);

            ft.commit();
        }
    }
}

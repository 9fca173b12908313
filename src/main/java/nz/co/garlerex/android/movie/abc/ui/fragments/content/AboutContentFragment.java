/*
 * Builds the About screen: it inflates the layout and fills the version label from the package
 * manager's record for the running app. It turns the licences label into an underlined link that
 * opens the open-source licences dialog. It also reapplies the orientation setting through the
 * rotation manager each time the view is created.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.OpenSourceLicensesDialog;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;

import com.google.inject.Inject;
import unnamed.Logger2;

public class AboutContentFragment extends VistaContentFragment {
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private RotationManager mRotationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_content, container, false);

        // If the package lookup throws NameNotFoundException, the exception is only logged and the
        // version label keeps its layout text; the rest of the view setup still runs.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            // The about_version format string receives versionName and versionCode as its two
            // arguments.
            String version = getString(R.string.about_version, info.versionName, info.versionCode);

            TextView tv = (TextView) v.findViewById(R.id.about_version);
            tv.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logException(e, "onCreateView");
        }

        TextView tv = (TextView) v.findViewById(R.id.licences_link);
        // OR-ing in the underline flag keeps the paint flags already set on the label while making
        // it look like a link.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicensesFragment();
            }
        });

        // assure current Rotation settings
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        return v;
    }

    final void showLicensesFragment() {
        OpenSourceLicensesDialog.show(getFragmentManager());

    }
}

/*
 * Dialog that shows the app's open-source licenses. show replaces any existing dialog with the
 * same tag and puts the transaction on the back stack. onCreateView inflates a progress bar and a
 * web view, and onActivityCreated starts a background task that reads the raw licenses resource
 * line by line. If the task finishes while the fragment is still attached and not cancelled, it
 * hides the progress bar and loads the text into the web view as HTML. onDestroy cancels any task
 * that is still held.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import nz.co.garlerex.android.movie.abc.R;

import unnamed.Logger2;

public class OpenSourceLicensesDialog extends DialogFragment {

    ProgressBar mIndeterminateProgress;
    WebView mWebView;

    AsyncTask<Void, Void, String> mLicenseLoader;

    public static void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing any earlier instance inside the same transaction leaves at most one licenses
        // dialog under this tag.
        Fragment prev = fragmentManager.findFragmentByTag("licensesDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        // Because the transaction is on the back stack, pressing back pops it and removes the
        // dialog.
        ft.addToBackStack(null);
        newInstance().show(ft, "licensesDialogFragment");
    }

    public static OpenSourceLicensesDialog newInstance() {
        OpenSourceLicensesDialog dialog = new OpenSourceLicensesDialog();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog() returns a dialog here because show() displays the fragment as a dialog.
        getDialog().setTitle(R.string.title_oss_licenses);

        View v = inflater.inflate(R.layout.view_licenses, container, false);

        mIndeterminateProgress = (ProgressBar) v.findViewById(R.id.indeterminateProgress);
        mWebView = (WebView) v.findViewById(R.id.licensesWebView);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here, after onCreateView, so the views that onPostExecute uses have
        // already been found.
        loadLicenses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLicenseLoader != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the views are
            // not updated once the fragment is destroyed.
            mLicenseLoader.cancel(true);
        }
    }

    private void loadLicenses() {
        mLicenseLoader = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Load the licenses file in the background.
                InputStream is = getResources().openRawResource(R.raw.licenses);

                BufferedReader r = new BufferedReader(new InputStreamReader(is));

                StringBuilder licensesBuilder = new StringBuilder();
                String line;
                try {
                    while ((line = r.readLine()) != null) {
                        licensesBuilder.append(line);
                        // readLine strips line terminators, so a newline is added back after each
                        // line.
                        licensesBuilder.append("\n");
                    }

                    r.close();
                } catch (IOException e) {
                    // On a read error the text read so far is still returned and shown.
                    Logger2.log(e, "doInBackground");
                }

                return licensesBuilder.toString();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // When the fragment is detached or the task was cancelled, the result is dropped
                // and mLicenseLoader stays set, so onDestroy can still cancel it.
                if (getActivity() != null && !isCancelled()) {
                    mIndeterminateProgress.setVisibility(View.INVISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    // No base URL or history URL is given, and the text is loaded as HTML in
                    // UTF-8.
                    mWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                    mLicenseLoader = null;
                }
            }
        };

        mLicenseLoader.execute();
    }
}

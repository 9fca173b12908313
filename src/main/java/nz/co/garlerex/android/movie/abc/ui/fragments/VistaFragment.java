/*
 * Base support fragment that injects its members, tracks at most one modal dialog (processing or
 * error) and carries that dialog and the progress-button state across recreation.
 * onSaveInstanceState writes the current dialog type, its resource id and, for errors, the
 * formatted message; onCreate reads them back and shows the dialog again, and onActivityCreated
 * reapplies any saved progress-button state. The show and dismiss methods share mCurrentDialog and
 * mCurrentDialogType, and each show first dismisses the previous dialog. The progress helpers act
 * only when the subclass implements StatefulProgressButton and do nothing otherwise.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.interfaces.ITouchEnabler;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.utils.StatefulProgressButtonUtils;

import com.google.inject.Inject;

public class VistaFragment extends Fragment {

    private static final String STATE_SHOWING_PROCESSING_DIALOG = "showingProcessingDialog";
    private static final String STATE_PROCESSING_DIALOG_RESOURCE_ID = "processingDialogResourceId";
    private static final String STATE_SHOWING_ERROR_DIALOG = "showingErrorDialog";
    private static final String STATE_ERROR_DIALOG_RESOURCE_ID = "errorDialogResourceId";
    private static final String STATE_ERROR_DIALOG_MESSAGE = "errorDialogMessage";

    /**
     * Only one dialog is held at a time; each show method dismisses the old one before replacing
     * this reference.
     */
    private AlertDialog mCurrentDialog;
    /**
     * String resource of the shown dialog, saved so the same dialog can be built again after
     * recreation.
     */
    private int mCurrentDialogResource;
    private String mCurrentDialogMessage;
    /**
     * Set only while restoring in onCreate and taken by the next showErrorDialog call, so the
     * saved text is used instead of formatting messageId again without its format args.
     */
    private String mRestoredErrorMessage;
    /**
     * Decides what onSaveInstanceState writes; dismissProcessingDialog and the error dialog's OK
     * button set it back to NONE.
     */
    DialogType mCurrentDialogType = DialogType.NONE;
    /**
     * Read in onCreate but applied in onActivityCreated, which runs after onCreateView, so the
     * button views exist by then.
     */
    private StatefulProgressButton.SavedState mSavedState;

    @Inject
    private OrderState orderState;

    @Inject
    private VistaApplication vistaApplication;

    public OrderState getOrderState() {
        return orderState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Inject fields; orderState and vistaApplication stay null until this runs.
        Injection.getInjector().injectMembers(this);

        if (savedInstanceState != null) {
            // onSaveInstanceState switches on a single dialog type, so at most one of the two
            // flags is ever written.
            if (savedInstanceState.getBoolean(STATE_SHOWING_PROCESSING_DIALOG, false)) {
                showProcessingDialog(savedInstanceState.getInt(STATE_PROCESSING_DIALOG_RESOURCE_ID));
            } else if (savedInstanceState.getBoolean(STATE_SHOWING_ERROR_DIALOG, false)) {
                // Must be set before showErrorDialog so the restored text is shown as it was, for
                // example a message formatted from arguments that are no longer at hand.
                mRestoredErrorMessage = savedInstanceState.getString(STATE_ERROR_DIALOG_MESSAGE);
                showErrorDialog(savedInstanceState.getInt(STATE_ERROR_DIALOG_RESOURCE_ID));
            }
        }

        // Progress state is read only when the bundle holds the "buttonEnabled" key and this
        // fragment implements StatefulProgressButton.
        if (savedInstanceState != null && savedInstanceState.containsKey("buttonEnabled") && this instanceof StatefulProgressButton) {
            mSavedState = StatefulProgressButtonUtils.getSavedState(savedInstanceState);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mSavedState != null) {
            applySavedState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the fragment; state has already been saved
        // by this point, so resetting the type here does not change what was written.
        dismissProcessingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (this instanceof StatefulProgressButton) {
            StatefulProgressButtonUtils.saveState((StatefulProgressButton) this, outState);
        }

        // NONE writes nothing, so after recreation no dialog is shown. An error dialog keeps its
        // formatted message along with the resource id.
        switch(mCurrentDialogType) {
            case ERROR:
                outState.putBoolean(STATE_SHOWING_ERROR_DIALOG, true);
                outState.putInt(STATE_ERROR_DIALOG_RESOURCE_ID, mCurrentDialogResource);
                outState.putString(STATE_ERROR_DIALOG_MESSAGE, mCurrentDialogMessage);
                break;
            case PROCESSING:
                outState.putBoolean(STATE_SHOWING_PROCESSING_DIALOG, true);
                outState.putInt(STATE_PROCESSING_DIALOG_RESOURCE_ID, mCurrentDialogResource);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Reset the support Fragment's private child fragment manager through reflection
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected StatefulProgressButton.SavedState getSavedState() {
        return mSavedState;
    }

    protected void clearProgressState() {
        // After this, getSavedState returns null until the fragment is recreated from a bundle
        // that holds saved state.
        mSavedState = null;
    }

    protected void showProgress(boolean showProgress) {
        if (this instanceof StatefulProgressButton) {
            StatefulProgressButtonUtils.showProgress((StatefulProgressButton) this, getActivity(), showProgress);
        }
    }

    public void showProgress() {
        showProgress(true);
    }

    public void hideProgress(int textResId) {
        if (this instanceof StatefulProgressButton) {
            StatefulProgressButtonUtils.hideProgress((StatefulProgressButton) this, getActivity(), textResId);
        }
    }

    protected void showProcessingDialog(int resId) {
        // Closes any earlier dialog and resets the type; with no activity attached nothing is
        // shown and the type stays NONE.
        dismissProcessingDialog();
        FragmentActivity fragmentActivity = getActivity();

        if(fragmentActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            LayoutInflater inflater = fragmentActivity.getLayoutInflater();
            View v = inflater.inflate(R.layout.component_progress_dialog, null);

            TextView textView = (TextView) v.findViewById(R.id.progress_text);
            // If the layout has no progress_text view the dialog still shows, just without text.
            if (textView != null) {
                textView.setText(resId);
            }
            builder.setView(v);
            // Not cancelable, so the dialog stays until dismissProcessingDialog runs.
            builder.setCancelable(false);
            mCurrentDialog = builder.create();
            mCurrentDialog.show();
            mCurrentDialogType = DialogType.PROCESSING;
            mCurrentDialogResource = resId;
        }
    }

    protected void dismissProcessingDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialogType = DialogType.NONE;
    }

    /**
     * The formatted message is remembered for restore, so a recreated dialog shows the same text.
     */
    protected void showErrorDialog(int messageId, Object... formatArgs) {
        // The restored message is read and cleared first, so it is used at most once, even when no
        // activity is attached.
        String restoredMessage = mRestoredErrorMessage;
        mRestoredErrorMessage = null;
        dismissProcessingDialog();

        if (getActivity() != null) {
            String message = restoredMessage != null ? restoredMessage : getString(messageId, formatArgs);

            mCurrentDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the type is reset here; a standard AlertDialog button already
                            // closes the dialog.
                            mCurrentDialogType = DialogType.NONE;
                        }
                    }).create();

            mCurrentDialog.show();
            mCurrentDialogType = DialogType.ERROR;
            mCurrentDialogResource = messageId;
            // The final text is kept, not the format args, so onSaveInstanceState can save exactly
            // what is shown.
            mCurrentDialogMessage = message;
        }
    }

    public void setWindowTouchEnabled(boolean enabled) {
        FragmentActivity activity = getActivity();
        // Touch is changed only when the hosting activity implements ITouchEnabler; otherwise
        // nothing happens.
        if (activity != null && activity instanceof ITouchEnabler) {
            ((ITouchEnabler) activity).setTouchEnabled(enabled);
        }
    }

    public void hideKeyboard(View window) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the given view, so window must not be null; flags 0 hides
            // the keyboard unconditionally.
            imm.hideSoftInputFromWindow(window.getWindowToken(), 0);
        }
    }

    private void applySavedState() {
        if (this instanceof StatefulProgressButton) {
            StatefulProgressButtonUtils.applySavedState((StatefulProgressButton) this, mSavedState);
        }
    }

    enum DialogType {
        NONE,
        ERROR,
        PROCESSING;
    }
}

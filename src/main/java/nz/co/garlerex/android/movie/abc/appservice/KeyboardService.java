/*
 * Hides the soft keyboard by asking the InputMethodManager to close it for whichever view
 * currently has focus in the activity from IContextProvider.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.inject.Inject;

public class KeyboardService implements IKeyboardService {

    private final IContextProvider contextProvider;

    @Inject
    public KeyboardService(final IContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void hideKeyboard() {
        // The cast requires the provider to return an Activity or null; any other kind of Context
        // throws ClassCastException here.
        Activity activity = (Activity)contextProvider.getActivityContext();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            // With nothing focused there is no window token to pass, so the call does nothing.
            if (view != null) {
                InputMethodManager imm =
                        (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}

/*
 * Pairs a button with its progress bar. The three string constants mirror SavedState's fields,
 * which record whether progress is shown, the button text and whether the button is enabled.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

import android.widget.Button;
import android.widget.ProgressBar;

public interface StatefulProgressButton {
    ProgressBar getProgressBar();
    Button getButton();

    String STATE_IN_PROGRESS = "inProgress";
    String STATE_NEXT_BUTTON_TEXT = "buttonText";
    String STATE_NEXT_BUTTON_ENABLED = "buttonEnabled";

    class SavedState{
        public boolean inProgress;
        public String buttonText;
        public boolean buttonEnabled;
    }
}

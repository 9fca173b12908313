package nz.co.garlerex.android.movie.abc.ui.utils;

import android.view.View;
import android.widget.Button;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Static helpers for buttons; the visibility helpers accept null buttons and then do nothing.
 */
public class ButtonUtils {

    /**
     * Provides a convenience method for populating BOTH the text <i>and tag</i> of the button you stipulate.
     * The tag is stored under the R.id.key_text key.
     *
     * @param button    The button whose text view and tag are to be set.
     * @param textResId The ID of a string resource from which the text View's text is to be obtained.
     */
    public static void setTextAndTag(Button button, int textResId) {
        setTextAndTag(button, button.getContext().getString(textResId));
    }

    /**
     * Provides a convenience method for populating BOTH the text <i>and tag</i> of the button you stipulate.
     * The tag is stored under the R.id.key_text key.
     *
     * @param button The button whose text view and tag are to be set.
     * @param text   The string to set the button text to.
     */
    public static void setTextAndTag(Button button, String text) {
        button.setText(text);
        // The tag keeps the same text under R.id.key_text so it can be read back later.
        button.setTag(R.id.key_text, text);
    }

    public static void setButtonVisibleIfNotNull(Button button) {
        setButtonVisibilityIfNotNull(button, View.VISIBLE);
    }

    public static void setButtonGoneIfNotNull(Button button) {
        setButtonVisibilityIfNotNull(button, View.GONE);
    }

    private static void setButtonVisibilityIfNotNull(Button button, int visibility) {
        if (button != null) {
            button.setVisibility(visibility);
        }
    }
}

package nz.co.garlerex.android.movie.abc.ui.views;

import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Utility methods for TextInputLayout.
 */
public class TextInputLayoutUtils {

    /**
     * Method for wrapping an EditText in a new TextInputLayout
     *
     * @param editText the EditText to wrap
     */
    public static void wrapInFloatingLabelLayout(EditText editText) {
        // The EditText must already have a parent, or the cast and the calls that follow fail.
        final ViewGroup parent = (ViewGroup) editText.getParent();
        final int index = parent.indexOfChild(editText);
        parent.removeView(editText);

        final TextInputLayout wrapper = new TextInputLayout(editText.getContext());
        // LinearLayout params are set on the wrapper whatever the parent's type, and addView may
        // convert them for other parent types.
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inserted at the EditText's old index so the order of siblings stays the same.
        parent.addView(wrapper, index);
        wrapper.addView(editText, 0);
    }
}

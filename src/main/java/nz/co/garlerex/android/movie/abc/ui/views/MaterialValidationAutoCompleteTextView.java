/*
 * Sends setError to the nearest TextInputLayout ancestor, so the message shows under the field in
 * that layout's style. Without such an ancestor it falls back to the text view's own popup error.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * An {@link AppCompatAutoCompleteTextView} whose validation errors are shown Material style by the
 * enclosing {@link TextInputLayout}, or by the field itself when there is none.
 */
public class MaterialValidationAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public MaterialValidationAutoCompleteTextView(final Context context) {
        super(context);
    }

    public MaterialValidationAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialValidationAutoCompleteTextView(final Context context, final AttributeSet attrs,
                                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        // The lookup runs on every call, so a field moved into or out of a TextInputLayout is
        // handled on its next error.
        final TextInputLayout textInputLayout = findTextInputLayout();
        if (textInputLayout != null) {
            // A null error also turns the layout's error line off, so the field keeps its height.
            textInputLayout.setErrorEnabled(error != null);
            textInputLayout.setError(error);
        } else {
            super.setError(error);
        }
    }

    private TextInputLayout findTextInputLayout() {
        // Walks every ancestor, not just the direct parent, because the field may sit inside other
        // containers within the layout. Returns the first TextInputLayout found, or null at the
        // top of the hierarchy.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}

/*
 * Text field that keeps a Done key on the soft keyboard even for multiline input. It does this by
 * rewriting the IME options after the superclass has filled them in.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import nz.co.garlerex.android.movie.abc.ui.views.MaterialValidationAutoCompleteTextView;

public class MultilineDoneButtonEditText extends MaterialValidationAutoCompleteTextView {

    public MultilineDoneButtonEditText(final Context context) {
        super(context);
    }

    public MultilineDoneButtonEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineDoneButtonEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        final InputConnection superInputConnection = super.onCreateInputConnection(outAttrs);
        // This keeps only the action bits, so flags such as IME_FLAG_NO_ENTER_ACTION are not
        // compared.
        int action = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((action & EditorInfo.IME_ACTION_DONE) != 0) {
            // XOR with the extracted action clears exactly the action bits, leaving Done as the
            // only action. Example: Next (5) shares bits with Done (6), so it is replaced by Done.
            outAttrs.imeOptions = outAttrs.imeOptions ^ action; // remove
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // Multiline fields set this flag, which makes Enter insert a newline instead of firing
            // the action. Clearing it lets the keyboard show and fire Done.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return superInputConnection;
    }
}

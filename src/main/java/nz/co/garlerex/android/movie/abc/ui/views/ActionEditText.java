/*
 * Rewrites the editor info after the base EditText fills it in, so the soft keyboard offers an
 * action key in place of a plain enter key. The input connection from the base class is returned
 * unchanged.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        // The action code sits in the low byte (the 0xff action mask). The bitwise test below
        // passes whenever that code shares any bit with IME_ACTION_DONE. The XOR then clears
        // exactly the bits read here and leaves the flags above that byte alone.
        int imeActions = editorInfo.imeOptions&0xff;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // Replace the current IME action with the Done action.
            editorInfo.imeOptions ^= imeActions;
            editorInfo.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        // Multi-line text views set this flag, which makes the keyboard show a plain enter key.
        // Clearing it lets the action key show instead.
        if ((editorInfo.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return inputConnection;
    }
}

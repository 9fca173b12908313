/*
 * Empty implementation of all three TextWatcher callbacks, so an anonymous subclass overrides just
 * the one it cares about and the rest stay silent.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * No-op TextWatcher: subclasses override only the callbacks they need, usually afterTextChanged.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * An EditTextPreference whose value is stored as an int: entered text is parsed before persisting,
 * the stored int is turned back into text for the editor, and the summary is used as a format
 * string filled with the stored int.
 */
package nz.co.garlerex.android.movie.abc.ui.elements;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class IntegerPreference extends EditTextPreference {
    public static int INTEGER_DEFAULT = 0;

    public IntegerPreference(Context context) {
        super(context);
    }

    public IntegerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // The default passed in is ignored; when nothing is stored the editor shows
        // INTEGER_DEFAULT, which is 0.
        return String.valueOf(getPersistedInt(INTEGER_DEFAULT));
    }

    @Override public CharSequence getSummary() {
        final CharSequence parentSummary = super.getSummary();
        if (parentSummary == null) {
            return null;
        }
        final String summary = parentSummary.toString();
        final int value = getPersistedInt(INTEGER_DEFAULT);
        // A summary of "%d minutes" with a stored 15 gives "15 minutes".
        return String.format(summary, value);
    }

    @Override
    protected boolean persistString(String value) {
        boolean persisted = false;
        try {
            // Non-numeric or out-of-range text such as "3000000000" throws here, so persisted
            // stays false.
            int intValue = Integer.parseInt(value);
            persisted = this.persistInt(intValue);
        } catch (NumberFormatException nfe) {
            // non-numeric input is not persisted
        }
        return persisted;
    }
}

/*
 * Reads the dividerColor attribute from the context's theme, following references, and returns the
 * resolved value's data as a colour int.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.content.Context;
import android.util.TypedValue;

import nz.co.garlerex.android.movie.abc.R;

public class ThemeUtils {

    public static int resolveDividerColor(final Context context) {
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dividerColor, typedValue, true);
        return typedValue.data;
    }

}

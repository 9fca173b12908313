/*
 * Adds a lookup of the main content view for a given context.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.content.Context;
import android.view.View;

public interface IContentViewProvider extends IContentView {
    View getMainContentView(Context context);
}

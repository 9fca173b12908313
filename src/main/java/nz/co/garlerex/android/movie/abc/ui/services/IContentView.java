/*
 * Anything that can supply the view holding its main content.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.view.View;

public interface IContentView {
    View getMainContentView();
}

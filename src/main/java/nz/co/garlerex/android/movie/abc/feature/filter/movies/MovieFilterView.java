/*
 * Lets the presenter fetch localized strings by resource id from the view.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.movies;

import android.support.annotation.StringRes;

public interface MovieFilterView {
    String getStringResource(@StringRes int resId);
}

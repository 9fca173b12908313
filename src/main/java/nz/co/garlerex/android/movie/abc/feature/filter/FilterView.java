/*
 * Callbacks the filter presenter uses on its screen: loading and error states, filling pages with
 * a default page, and a cinema-selection error.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import android.app.Activity;

import java.util.List;

public interface FilterView {
    Activity getActivity();
    void showLoadingScreen();
    void hideLoadingScreen();
    void populateFilterView(List<FilterPage> pages, FilterPage defaultPage);
    void showLoadingError(int errorResId);
    void showSelectACinemaError();
}

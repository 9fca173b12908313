/*
 * Contract FilterActivity uses to drive the filter screen; the activity finishes only when
 * onAttemptExit returns false.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import nz.co.garlerex.android.movie.abc.models.FilterPageType;

public interface FilterPresenter {

    void setView(FilterView filterView, FilterPageType filterPageType);

    void onViewReady();

    void onFilterViewPopulated();

    void onFilterPageChanged(FilterPage filterPage);

    boolean onAttemptExit();

    void reloadFilterData();

    void reset();

}

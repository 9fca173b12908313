/*
 * Filter actions extended with reading and replacing the current FilterState.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

import nz.co.garlerex.android.movie.abc.models.FilterState;

public interface IFilterable extends IFilterableActions {
    FilterState getFilterState();

    void setFilterState(FilterState value);
}

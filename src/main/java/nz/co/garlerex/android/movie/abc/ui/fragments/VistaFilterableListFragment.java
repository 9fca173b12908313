/*
 * Base for list fragments whose items are narrowed by search text and filter settings. It holds
 * the current FilterState and runs the subclass's applyFilters again in three cases: when the
 * search text changes, when the filter state changes, and when the location changes while distance
 * filtering is on. The Otto @Subscribe methods receive these events from the bus. Shared
 * FilterData supplies the current filters and the selected site group. The floating action button
 * opens the filter settings through the navigation controller.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import android.os.Bundle;
import android.view.View;

import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LocationChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterable;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions.IFiltersReadyListener;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public abstract class VistaFilterableListFragment<T> extends VistaListFragment<T> implements IFilterable {
    /**
     * Bundle key under which the search text is saved.
     */
    private static final String KEY_SEARCH_TEXT = "searchQuery";
    @Inject private ISearchManager searchManager;
    @Inject INavigationController navigationController;

    private IFiltersReadyListener filtersReadyListener;
    @Inject private FilterData             mFilterData;
    private         FilterState            mFilterState;

    @Subscribe
    public void onSearchTextChanged(SearchTextChangedEvent event){
       applyFilters();
    }


    @Subscribe
    public void onFilterReady(FilterReadyEvent event) {
        // The event is acted on only when a listener has been set; without one, the new filter
        // state is not picked up here. The listener is notified before the state is applied, so it
        // runs before applyFilters.
        if (filtersReadyListener != null) {
            filtersReadyListener.onFiltersReadyEvent();
            setFilterState(mFilterData.getCurrent());
        }
    }

    @Subscribe
    public void onLocationChanged(LocationChangedEvent event) {
        // A location change matters only when distance filtering is on. While no filter state has
        // been set yet, the event is ignored.
        if (mFilterState != null && mFilterState.shouldFilterByDistance()) {
            applyFilters();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up filter changes made in FilterActivity while this fragment was away.
        // setFilterState's equality check skips refiltering when nothing changed.
        if(FilterActivity.isFilterReady()){
            setFilterState(mFilterData.getCurrent());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SEARCH_TEXT, searchManager.getSearchText());
    }

    /**
     * Reads the live value from the search manager, not the value saved in the Bundle.
     */
    public String getSavedSearchText() {
        return searchManager.getSearchText();
    }

    /**
     * Applies the current filter state to the items in the list.
     */
    protected abstract void applyFilters();

    @Override
    public View.OnClickListener getOnClickListenerForFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this list's filter page type, so the settings screen opens for the
                // matching kind of list.
                navigationController.showFilterSettings(getFilterPageType());
            }
        };
    }

    @Override
    public FilterState getFilterState() {
        return mFilterState;
    }

    @Override
    public void setFilterState(FilterState state) {
        // The comparison calls equals on the incoming state, so a null state throws
        // NullPointerException. The first state differs from the null field and is applied.
        // Returning with the same filters, for example, is equal and runs nothing.
        if (!state.equals(mFilterState)) {
            mFilterState = state;
            applyFilters();
        }
    }


    @Override
    public void setFiltersReadyListener(IFiltersReadyListener listener) {
        filtersReadyListener = listener;
    }

    protected SiteGroup getSelectedSiteGroup() {
        return mFilterData.getSelectedSiteGroup();
    }
}

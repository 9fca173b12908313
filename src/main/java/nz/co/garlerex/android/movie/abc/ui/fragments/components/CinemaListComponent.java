/*
 * Shows the list of cinemas as a filterable list fragment, created through newInstance so its
 * arguments carry a filter page type and a ticketing flag. onCreateView reads the page type, and
 * onActivityCreated then builds the adapter, seeds it with the excluded-cinema filter and applies
 * the full filter set if the filter screen reports its data ready. applyFilters builds predicates
 * from filter data, search words, the filtering service and the ticketing flag, and hands them to
 * the adapter through setFilters. Lifecycle hooks enable the search menu item and disable it again
 * unless state was saved first.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.CinemaListAdapterMaterialDesign;
import nz.co.garlerex.android.movie.abc.appservice.ICinemaFilteringService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterActivityClosedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LocationChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.predicates.CinemaFilmAttributesPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemaNotExcludedPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemaTextPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemaWithFilmsPredicate;
import nz.co.garlerex.android.movie.abc.predicates.CinemasWithConcessionsPredicate;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.states.ListStates;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFilterableListFragment;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import com.google.common.base.Predicate;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class CinemaListComponent extends VistaFilterableListFragment<Cinema> {
    /**
     * Argument key for the ticketing flag; applyFilters reads it and adds the concessions
     * predicate when it is false or absent.
     */
    private static final String KEY_TICKETING_WIZARD = "isTicketing";

    private static final String KEY_FILTER_PAGE_TYPE = "filterPageType";
    @Inject
    private ISearchManager searchManager;
    @Inject
    private ICinemaFilteringService mFilteringService;
    @Inject
    private ConnectivitySettings mConnectivitySettings;
    @Inject
    private FilterData mFilterData;
    @Inject
    private UserSettings mUserSettings;
    @Inject
    private ListStates listStates;
    @Inject
    private FilmData mFilmData;
    @Inject
    private StringResources stringResources;

    private CinemaListAdapterMaterialDesign mCinemaListAdapter;
    private FilterPageType filterPageType;
    /**
     * Set true in onResume and false in onSaveInstanceState; onStop disables the search menu item
     * only while it is still true.
     */
    private boolean eraseSearch = true;

    /**
     * Kept here so a listener set before the adapter exists can be passed to it in
     * onActivityCreated.
     */
    private OnItemClickedListener<Cinema> onItemClickedListener;


    /**
     * Use this instead of the constructor, because onCreateView and applyFilters read the page
     * type and ticketing flag back from the arguments bundle.
     */
    public static CinemaListComponent newInstance(FilterPageType filterPageType, boolean isTicketing) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FILTER_PAGE_TYPE, filterPageType);
        bundle.putBoolean(KEY_TICKETING_WIZARD, isTicketing);
        CinemaListComponent cinemaListComponent = new CinemaListComponent();
        cinemaListComponent.setArguments(bundle);
        return cinemaListComponent;
    }

    @Subscribe
    @Override
    public void onSearchTextChanged(SearchTextChangedEvent event) {
        super.onSearchTextChanged(event);
    }

    @Subscribe
    @Override
    public void onFilterReady(FilterReadyEvent event) {
        super.onFilterReady(event);
    }

    @Subscribe
    public void onFilterActivityClosedEvent(FilterActivityClosedEvent filterActivityClosedEvent) {
        if (filterActivityClosedEvent.hasCinemaFilterSelectionChanged()) {
            // Reloads only when the filter screen reports a changed cinema selection; other closes
            // leave the list as it is.
            mCinemaListAdapter.loadData(true, false);
        }
    }

    @Subscribe
    @Override
    public void onLocationChanged(LocationChangedEvent event) {
        super.onLocationChanged(event);
    }

    @Override
    protected String getContentDescription() {
        return "Cinemas List";
    }

    @Override
    protected int getListLayout() {
        return R.layout.vista_movie_detail_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchManager.setSearchState(getSavedSearchText(), stringResources.getString(R.string.search_cinemas));

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.cinema_swipe_container);
        ViewUtils.applyTheme(swipeRefreshLayout, getActivity());  //apply the theme here

        ViewGroup emptyView = getEmptyViewContainer();
        // The adapter needs the view and the activity, so it is built here; the initial
        // excluded-cinema filter is set before the adapter is attached to the list.
        mCinemaListAdapter = new CinemaListAdapterMaterialDesign(getActivity(), emptyView, mFilterData.getCurrent(), swipeRefreshLayout);
        applyInitialFilters();
        setListAdapter(mCinemaListAdapter);
        // Passes on any listener that was stored before the adapter existed.
        setOnItemClickedListener(this.onItemClickedListener);

        swipeRefreshLayout.setOnRefreshListener(mCinemaListAdapter);

        if (FilterActivity.isFilterReady()) {
            applyFilters();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // Falls back to All when no page type was passed; getArguments must be non-null, and
        // newInstance always sets it.
        this.filterPageType = bundle.containsKey(KEY_FILTER_PAGE_TYPE) ?
                (FilterPageType) bundle.getSerializable(KEY_FILTER_PAGE_TYPE) : FilterPageType.All;

        scrollToPosition(listStates.getCinemaListLastItemSelectedPosition());

        return v;
    }

    @Override
    public FilterPageType getFilterPageType() {
        return this.filterPageType;
    }

    @Override
    protected Cinema getItem(int position) {
        return mCinemaListAdapter.getItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCinemaListAdapter.populateAdapterFromDataProvider();

        searchManager.enableSearchMenuItem();
        // Resetting here stops an earlier state save from keeping the menu item enabled through a
        // later normal stop.
        eraseSearch = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        eraseSearch = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Example: onResume sets true, and if onSaveInstanceState runs before onStop it sets
        // false, so the search item stays enabled; with no state save the flag is still true and
        // the item is disabled.
        if (eraseSearch) {
            searchManager.disableSearchMenuItem();
        }
    }

    @Override
    public void setFilters(List<Predicate<Cinema>> filters) {
        // Any filter state is handed to the adapter before the predicates are set.
        if (getFilterState() != null) {
            mCinemaListAdapter.setFilterState(getFilterState());
        }
        mCinemaListAdapter.setFilter(filters);
    }

    public void setOnItemClickedListener(OnItemClickedListener<Cinema> onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;

        if (mCinemaListAdapter != null) {
            mCinemaListAdapter.setOnItemClickedListener(onItemClickedListener);
        }
    }

    /**
     * Narrows the list to cinemas outside the excluded IDs from connectivity settings until the
     * full filters are applied.
     */
    protected void applyInitialFilters() {
        List<Predicate<Cinema>> filters = new ArrayList<>();

        filters.add(new CinemaNotExcludedPredicate(mConnectivitySettings.getExcludedCinemaIds()));
        setFilters(filters);
    }

    @Override
    protected void applyFilters() {
        List<Predicate<Cinema>> filters = new ArrayList<>();

        // Only these four page types add a film predicate: attributes when any are selected,
        // otherwise cinemas with films; other page types skip this step.
        switch (filterPageType) {
            case All:
            case ExperienceAndMovies:
            case ExperienceOnly:
            case RegionAndExperience:

                if (!mFilterData.getSelectedAttributes().isEmpty()) {
                    filters.add(new CinemaFilmAttributesPredicate(mFilterData.getSelectedAttributes(), mFilmData));
                } else {
                    filters.add(new CinemaWithFilmsPredicate(mFilmData, true));
                }

                break;

        }

        // Example: page All, no attributes and not ticketing gives four predicates (with films,
        // text, service, concessions); ticketing with attributes gives three (attributes, text,
        // service). The excluded-cinema predicate from applyInitialFilters is not in this list.
        filters.add(new CinemaTextPredicate(searchManager.getSearchWords()));

        filters.add(mFilteringService.getCinemaFilterPredicate());

        if(!getArguments().getBoolean( KEY_TICKETING_WIZARD )) {
            filters.add(new CinemasWithConcessionsPredicate());
        }

        setFilters(filters);
    }
}

/*
 * Lists films with their sessions for the cinema chosen in the order, using
 * CinemaSessionsViewModel and a CinemaSessionsListAdapter with a single header row.
 * onActivityCreated restores the search state, seeds the view model with the cinema id and a start
 * date, and copies calendar date changes back into OrderState. Each resume redraws the adapter,
 * enables search and partly clears the basket. The eraseSearch flag then decides in onStop whether
 * search is switched off. Search text reaches the view model through applyFilters.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter.INextActionProvider;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IBasketManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterActivityClosedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.CinemaSessionsListAdapter;
import nz.co.garlerex.android.movie.abc.feature.sessions.CinemaSessionsViewModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFilterableListFragment;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;
import com.squareup.otto.Subscribe;

public class WizardFilmListComponent extends VistaFilterableListFragment<FilmRowModel> {
    private CinemaSessionsListAdapter adapter;
    /**
     * Read in onActivityCreated, so setNextActionProvider must be called before then.
     */
    private INextActionProvider nextActionProvider;
    @Inject
    private ISearchManager searchManager;
    @Inject
    private IBasketManager basketManager;
    @Inject
    private CinemaService cinemaService;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set to true on each resume and to false by onSaveInstanceState; onStop disables search only
     * while it is true.
     */
    private boolean eraseSearch = true;
    @Inject
    private CinemaSessionsViewModel cinemaSessionsViewModel;
    @Inject
    OrderState mOrderState;
    @Inject
    private StringResources stringResources;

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
    public void onFilterActivityClosedEvent(FilterActivityClosedEvent event) {
        // The view model reapplies data filters only when attribute filtering or sorting changed.
        if (event.hasAttributeFilterChanged() || event.hasFilmSortingChanged()) {
            cinemaSessionsViewModel.applyDataFilters();
        }
    }

    public void setNextActionProvider(INextActionProvider nextActionProvider) {
        this.nextActionProvider = nextActionProvider;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchManager.setSearchState(getSavedSearchText(), stringResources.getString(2131689919));

        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        ViewUtils.applyTheme(swipeRefreshLayout, getActivity());

        final DateTime currentlySelectedDate = mOrderState.getCurrentlySelectedDate().getValue();

        DateTime now = DateTime.now();
        DateTime initialDate = null;

        // only select date on initialize if it is different from now.
        if (!(currentlySelectedDate.equals(now) ||
                // or less than 200 milliseconds before now.
                (currentlySelectedDate.isBefore(now) && currentlySelectedDate.plusMillis(200).isAfter(now)))) {
            initialDate = currentlySelectedDate;
        }
        cinemaSessionsViewModel.init(mOrderState.getCinemaId().getValue(), initialDate);

        adapter = new CinemaSessionsListAdapter(getActivity(), nextActionProvider, getEmptyViewContainer(), swipeRefreshLayout, cinemaSessionsViewModel);
        adapter.addHeader(CinemaSessionsListAdapter.VIEW_TYPE_HEADER);
        setListAdapter(adapter);
        // Pull-to-refresh is handled by the adapter itself.
        swipeRefreshLayout.setOnRefreshListener(adapter);

        // Calendar date changes are written back into OrderState, which is where
        // currentlySelectedDate is read on the next creation.
        cinemaSessionsViewModel.sessionsCalendarViewModel.selectedDateChanged.addListener(new ChangeEvent.Listener<DateTime>() {
            @Override
            public void onChanged(DateTime old, DateTime current) {
                mOrderState.getCurrentlySelectedDate().setValue(current);
            }
        });
    }


    @Override
    protected int getListLayout() {
        return 2131427554;
    }


    @Override
    public void onResume() {
        super.onResume();
        
        // The adapter exists by now because onActivityCreated runs before onResume. It is only
        // redrawn here, not repopulated.
        adapter.notifyDataSetChanged();
        searchManager.enableSearchMenuItem();
        // Runs on every resume, not only the first time the list is shown.
        basketManager.clearBasketPartial();

        eraseSearch = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        eraseSearch = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Search stays enabled if state was saved since the last resume; otherwise it is switched
        // off.
        if (eraseSearch) {
            searchManager.disableSearchMenuItem();
        }
    }

    @Override
    protected FilmRowModel getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public void setFilters(List<Predicate<FilmRowModel>> filters) {

    }

    @Override
    protected void applyFilters() {
        // Filtering works by handing the search manager's current text to the view model's
        // searchText value.
        cinemaSessionsViewModel.searchText.set(searchManager.getSearchText());
    }

    @Override
    protected String getContentDescription() {
        return "Wizard Films List";
    }

    @Override
    public FilterPageType getFilterPageType() {
        return FilterPageType.ExperienceAndMovies;
    }
}

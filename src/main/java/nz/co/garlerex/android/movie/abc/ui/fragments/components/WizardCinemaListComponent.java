/*
 * Lists cinemas and their sessions for the film chosen in the order, as a filterable, searchable
 * list fragment whose rows advance through an INextActionProvider. On activity creation it seeds
 * FilmSessionsViewModel with the order's film id and a start date, then builds a
 * FilmSessionsListAdapter with header rows. It also copies calendar date changes back into
 * OrderState, so the choice is read again on the next creation. While resumed it repopulates the
 * adapter and runs an order timeout timer, which onPause cancels. Search text reaches the view
 * model through applyFilters, and Otto events drive data filters, trailer rating refreshes and the
 * login prompt.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.FilmSessionsListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter.INextActionProvider;
import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterActivityClosedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.FilmSessionsViewModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.service.tasks.SubmitFilmTrailerRatingNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFilterableListFragment;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;
import com.squareup.otto.Subscribe;

public class WizardCinemaListComponent extends VistaFilterableListFragment<CinemaRowModel> {
    private FilmSessionsListAdapter mCinemaListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Must be set before onActivityCreated, because that is where it is passed to the adapter.
     */
    private INextActionProvider nextActionProvider;

    @Inject
    OrderState mOrderState;

    /**
     * Set to true on each resume and to false by onSaveInstanceState. onStop reads it to decide
     * whether to disable the search menu item.
     */
    private boolean eraseSearch = true;

    @Inject
    private StringResources stringResources;

    @Inject
    private ISearchManager searchManager;

    @Inject
    private FilmSessionsViewModel filmSessionsViewModel;

    @Inject
    private INavigationController navigationController;
    @Inject
    private IAdvanceSalesService advanceSalesService;
    /**
     * Holds the running timer so it can be cancelled on pause or before a new one starts.
     */
    private OrderTimeout orderTimeout;
    @Inject
    private PaymentSettings paymentSettings;

    public void setNextActionProvider(INextActionProvider nextActionProvider) {
        this.nextActionProvider = nextActionProvider;
    }

    @Override
    protected String getContentDescription() {
        return "Wizard Cinemas List";
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is created in onActivityCreated, which the fragment lifecycle runs before
        // the first onResume.
        mCinemaListAdapter.populateAdapterFromDataProvider();
        startTimer();
        searchManager.enableSearchMenuItem();

        eraseSearch = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeout.cancelTimer(orderTimeout);
    }

    private void startTimer() {
        // Cancelling before starting means a repeated onResume does not leave an earlier timer
        // running alongside the new one.
        OrderTimeout.cancelTimer(orderTimeout);
        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), mOrderState, paymentSettings, null, getContext(), false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        eraseSearch = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // If state was saved since the last onResume, the search item stays enabled; otherwise it
        // is switched off as the list stops.
        if (eraseSearch) {
            searchManager.disableSearchMenuItem();
        }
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
    public void onFilterActivityClosedEvent(FilterActivityClosedEvent event) {
        // Data filters are reapplied only when attribute filtering or sorting changed. Closing the
        // filter screen with neither change leaves the list as it is.
        if (event.hasAttributeFilterChanged() || event.hasFilmSortingChanged()) {
            filmSessionsViewModel.applyDataFilters();
        }
    }

    @Override
    protected int getListLayout() {
        return 2131427554;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Puts any saved search text back into the search manager together with a hint string
        // resource.
        searchManager.setSearchState(getSavedSearchText(), stringResources.getString(2131689902));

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
        filmSessionsViewModel.init(mOrderState.getFilmId().getValue(), initialDate);

        mCinemaListAdapter = new FilmSessionsListAdapter(getActivity(), nextActionProvider, getEmptyViewContainer(), swipeRefreshLayout, filmSessionsViewModel);
        mCinemaListAdapter.addHeader(FilmSessionsListAdapter.VIEW_TYPE_HEADER);

        mCinemaListAdapter.addHeader(FilmSessionsListAdapter.VIEW_TYPE_CALENDAR);

        // The advance-sale message header is added only when the advance sales service reports the
        // order's film as an advance sale. It comes after the plain and calendar headers.
        if (isAdvanceSale()) {
            mCinemaListAdapter.addHeader(FilmSessionsListAdapter.VIEW_TYPE_ADVANCED_MESSAGE);
        }

        setListAdapter(mCinemaListAdapter);

        // Pull-to-refresh is handled by the adapter itself.
        swipeRefreshLayout.setOnRefreshListener(mCinemaListAdapter);

        // Each calendar date change is written into OrderState, which is where
        // currentlySelectedDate is read on the next onActivityCreated.
        filmSessionsViewModel.sessionsCalendarViewModel.selectedDateChanged.addListener(new ChangeEvent.Listener<DateTime>() {
            @Override
            public void onChanged(DateTime old, DateTime current) {
                mOrderState.getCurrentlySelectedDate().setValue(current);
            }
        });
    }

    @Subscribe
    public void onShowLoginToRateTrailer(ActivityResultEvent activityResultEvent) {
        // Reacts only to this one pair of request code and result code, and passes the same
        // request code on to showLogin.
        if (activityResultEvent.requestCode == 903) {
            if (activityResultEvent.resultCode == 100) {
                navigationController.showLogin(903);
            }
        }
    }

    @Subscribe
    public void onSubmitFilmTrailerRatingTaskNotification(SubmitFilmTrailerRatingNotification notification) {
        TaskSuccessState state = notification.getState().state;

        // Only a finished rating task redraws the list; other task states are ignored.
        if (state == TaskSuccessState.Finished) {
            mCinemaListAdapter.notifyDataSetChanged();
        }
    }

    private Boolean isAdvanceSale() {
        String filmId = mOrderState.getFilmId().getValue();
        return advanceSalesService.isAdvanceSale(filmId);
    }

    @Override
    protected CinemaRowModel getItem(int position) {
        return mCinemaListAdapter.getItem(position);
    }

    @Override
    public void setFilters(List<Predicate<CinemaRowModel>> filters) {
    }

    @Override
    protected void applyFilters() {
        // Filtering works by handing the search manager's current text to the view model's
        // searchText value.
        filmSessionsViewModel.searchText.set(searchManager.getSearchText());
    }

    @Override
    public FilterPageType getFilterPageType() {
        return FilterPageType.RegionAndExperience;
    }
}

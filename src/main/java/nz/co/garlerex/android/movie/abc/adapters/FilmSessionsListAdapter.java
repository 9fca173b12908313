/*
 * Drives a RecyclerView of cinema rows with session times for one film, taken from the view
 * model's observable cinemaRows list, plus header and footer rows whose items are their own
 * Integer view types. Loading goes through loadData, which asks the view model for sessions and
 * reports failure in the footer, while the view model's spinner state switches the pull-to-refresh
 * indicator and the footer's loading or empty text. Picking a session writes the cinema and
 * session into the shared OrderState, then hands control to the next-action provider. Refresh
 * gestures, retry clicks and settings events all reload through that same path.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.databinding.EmptyContainerBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsView;
import nz.co.garlerex.android.movie.abc.feature.sessions.EmptyContainerModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.FilmSessionsViewModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.IFilmDetailsService;
import nz.co.garlerex.android.movie.abc.feature.sessions.LoadOption;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.CinemaRowView;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.SessionAndCinemaEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import com.google.inject.Inject;
import android.databinding.ObservableList.OnListChangedCallback;
import android.databinding.ObservableList;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import android.support.v7.widget.RecyclerView;

public class FilmSessionsListAdapter extends VistaAdapter<CinemaRowModel, RecyclerView.ViewHolder> implements SwipeRefreshLayout.OnRefreshListener, SessionAndCinemaEvent {

    /**
     * Header and footer view types double as the list items at those positions, so each must
     * differ from the others and from VIEW_TYPE_WIZARD_CINEMA.
     */
    public static final int VIEW_TYPE_HEADER = 101;
    public static final int VIEW_TYPE_CALENDAR = 102;
    public static final int VIEW_TYPE_ADVANCED_MESSAGE = 103;
    private static final int VIEW_TYPE_EMPTY_CONTAINER = 105;
    private static final int VIEW_TYPE_WIZARD_CINEMA = 104;

    private final FilmSessionsViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private VistaAdapter.INextActionProvider nextActionProvider;

    @Inject
    private StringResources stringResources;

    @Inject
    private IFilmDetailsService filmDetailsService;

    @Inject
    ICollapsingToolbarManager.ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

    @Inject
    FilmService filmService;

    @Inject
    private IAdvanceSalesService advanceSalesService;

    @Inject
    private OrderState mOrderState;

    /**
     * Model bound to the footer row; it is replaced, never mutated, and each replacement is
     * followed by notifyFooterContentChanged so the footer rebinds.
     */
    private EmptyContainerModel emptyContainerModel;

    public FilmSessionsListAdapter(FragmentActivity activityContext, INextActionProvider nextActionProvider, ViewGroup emptyViewContainer, SwipeRefreshLayout swipeRefreshLayout, FilmSessionsViewModel viewModel) {
        super(activityContext, null);

        // The supplied empty view stays hidden; empty, loading and error text are shown in the
        // footer row instead.
        emptyViewContainer.setVisibility(View.GONE);
        emptyContainerModel = new EmptyContainerModel("", false, false);
        // Registers the footer whose item is VIEW_TYPE_EMPTY_CONTAINER, which getItemViewType
        // later reads back as its view type.
        addFooterIfNotYetAdded(VIEW_TYPE_EMPTY_CONTAINER);

        this.nextActionProvider = nextActionProvider;
        this.refreshLayout = swipeRefreshLayout;
        this.viewModel = viewModel;
        // Must run after refreshLayout and viewModel are assigned, because the spinner listener
        // calls showSpinner and hideSpinner, which use both.
        bindViewModel();
    }

    private void bindViewModel() {
        // Maps spinner states onto the refresh UI: a pull shows only the swipe indicator, a plain
        // load may show the footer loading text, and hidden restores the footer and re-enables
        // pulling; any other state is ignored.
        viewModel.spinnerState
            .changeEvent
            .addListener((oldValue, newValue)-> {
                switch (newValue) {
                    case HIDDEN:
                        hideSpinner();
                        break;
                    case PULLING_TO_RELOAD:
                        showSpinner(true);
                        break;
                    case LOADING:
                        showSpinner(false);
                        break;
                }
            });

        // Any change to the cinema rows repopulates the list
        viewModel.cinemaRows.addOnListChangedCallback(new OnListChangedCallback<ObservableList<CinemaRowModel>>() {
            @Override
            public void onChanged(final ObservableList<CinemaRowModel> sender) {
                populateData();
            }

            @Override
            public void onItemRangeChanged(final ObservableList<CinemaRowModel> sender, final int positionStart, final int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeInserted(final ObservableList<CinemaRowModel> sender, final int positionStart, final int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeMoved(final ObservableList<CinemaRowModel> sender, final int fromPosition, final int toPosition, final int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeRemoved(final ObservableList<CinemaRowModel> sender, final int positionStart, final int itemCount) {
                populateData();
            }
        });

    }

    /**
     * Hands the live cinemaRows list to the base adapter, then rebuilds the footer model to suit
     * whether that list is empty.
     */
    final void populateData() {
        setUnfilteredData(viewModel.cinemaRows);
        showEmptyViewIfNecessary();
    }

    @Override
    public void onRefresh() {
        // A swipe reloads as a pull-to-refresh, so showSpinner keeps the footer unchanged and uses
        // the swipe indicator.
        loadData(false, true);
    }

    @Override
    public void onSessionAndCinema(final SessionItemModel sessionItemModel, final CinemaRowModel cinemaRowModel) {
        // Advance sales are not booked from here
        if (advanceSalesService.isAdvanceSale(mOrderState.getFilmId().getValue())) {
            return;
        }

        // Starts a fresh order for the chosen session: the cinema is set, the 3D glasses prompt is
        // re-armed, the timeout is cleared, and earlier tickets and voucher pins are dropped.
        mOrderState.getCinemaId().setValue(cinemaRowModel.getCinemaId());
        mOrderState.prompted3DGlassesAlready().setValue(false);
        // Clear the order timeout
        mOrderState.getOrderTimeoutDateTime().setValue(null);
        mOrderState.getSelectedTickets().getValue().removeAllTickets();
        mOrderState.getSelectedTickets().getValue().clearStoredVoucherPins();
        mOrderState.getIndexingSessionId().setValue(sessionItemModel.getId());
        mOrderState.getTicketingSessionId().setValue(sessionItemModel.getSessionId());
        // Stores 0 when the session is deliverable and 2 when it is not.
        mOrderState.getConcessionDeliveryMode().setValue(sessionItemModel.isDeliverable() ? 0 : 2);

        // Called last, so the next step reads the order state already written above.
        nextActionProvider.nextAction();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // create a new view
        LayoutInflater inflater = (LayoutInflater) getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch(viewType) {
            case VIEW_TYPE_WIZARD_CINEMA:
                // Cinema rows and the header are built in code with full width and content height;
                // the other row types are inflated from layouts.
                CinemaRowView cinemaRow = new CinemaRowView(parent.getContext());
                cinemaRow.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                viewHolder = new CinemaRowViewHolder(cinemaRow);
                break;
            case VIEW_TYPE_HEADER:
                FilmDetailsView header = new FilmDetailsView(parent.getContext());
                header.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                viewHolder = new HeaderViewHolder(header);
                break;
            case VIEW_TYPE_CALENDAR:
                View calendarView = inflater.inflate(R.layout.wizard_calendar_header, parent, false);
                viewHolder = new CalendarViewHolder(this, calendarView);
                break;
            case VIEW_TYPE_ADVANCED_MESSAGE:
                View advancedMessageView = inflater.inflate(R.layout.advanced_booking_message, parent, false);
                viewHolder = new AdvanceBookingMessage(advancedMessageView);
                break;
            case VIEW_TYPE_EMPTY_CONTAINER:
                // Inflated through data binding so that EmptyContainerViewHolder.getBinding can
                // find the binding again on its root view.
                EmptyContainerBinding binding = EmptyContainerBinding.inflate(inflater, parent, false);
                viewHolder = new EmptyContainerViewHolder(binding.getRoot());
                break;
            default:
                // Any view type not handled above fails fast here instead of yielding a null
                // holder.
                throw new IllegalStateException("Unexpected view type " + Integer.toString(viewType));
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        int viewType;
        if (isPositionHeader(position) || isPositionFooter(position)) {
            // At header and footer positions the stored item is the view type itself, for example
            // VIEW_TYPE_EMPTY_CONTAINER for the footer added in the constructor.
            viewType = (Integer) getObject(position);
        } else {
            viewType = VIEW_TYPE_WIZARD_CINEMA;
        }
        return viewType;
    }

    @Override
    public void populateAdapterFromDataProvider() {
        loadData(false, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch(viewHolder.getItemViewType()) {
            case VIEW_TYPE_WIZARD_CINEMA: {
                CinemaRowModel model = getItem(position);
                CinemaRowView cinemaRow = (CinemaRowView)((CinemaRowViewHolder)viewHolder).itemView;
                // Passes this adapter as the session tap listener, so taps come back to
                // onSessionAndCinema, and flags the last cinema row.
                cinemaRow.populateModel(model, this, isPositionLastOfMainContentItems(position));
                break;
            }
            case VIEW_TYPE_HEADER: {
                FilmDetailsView header = (FilmDetailsView)((HeaderViewHolder)viewHolder).itemView;
                // The film id is read at bind time, so a header rebound after the order's film
                // changes shows the new film.
                final String filmId = mOrderState.getFilmId().getValue();
                header.setViewModel(
                        filmDetailsService.filmIdToFilmDetailsModel(filmId, new ITrailerRatingCallbacks() {
                            @Override
                            public void onThumbsClicked() {
                                // The film is looked up only when the thumbs control is tapped,
                                // then the toolbar is expanded before the thumbs view is shown.
                                final Film film = filmService.getFilmForId(filmId);
                                final ICollapsingToolbarManager manager = collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity();
                                manager.setToolbarScrollMode(ToolbarScrollMode.Collapsing_Show_Expanded);
                                manager.showThumbsUpDownView(film);
                            }
                        }));

                break;
            }
            case VIEW_TYPE_CALENDAR: {
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder)viewHolder;

                calendarViewHolder.calendarView.setViewModel(viewModel.sessionsCalendarViewModel);
                break;
            }
            case VIEW_TYPE_ADVANCED_MESSAGE: {
                AdvanceBookingMessage advanceBookingMessage = (AdvanceBookingMessage) viewHolder;

                advanceBookingMessage.bindAdvanceMessage(advanceSalesService.getAdvanceSalesMessage(mOrderState.getFilmId().getValue()));
                break;
            }
            // The binding is fetched from the row's root view because the holder keeps no
            // reference to it.
            case VIEW_TYPE_EMPTY_CONTAINER: {
                EmptyContainerBinding binding = (EmptyContainerBinding)((EmptyContainerViewHolder)viewHolder).getBinding();
                binding.setEmptyContainer(emptyContainerModel);
                break;
            }
        }
    }

    @Override
    protected void showRetryMessage(TaskSuccessState state, final View.OnClickListener clickListener) {
        switch (state) {
            case FailedNetworkError:
                // Besides the inherited retry message, the footer model is replaced so the row
                // shows matching error text.
                showCheckNetworkEmptyMessage(clickListener);
                emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.check_network_connection), true, false);
                notifyFooterContentChanged();
                break;

            case FailedServerError:
            case FailedBadData:
                showServerErrorEmptyMessage(clickListener);
                emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.server_error), true, false);
                notifyFooterContentChanged();
                break;
        }
    }

    final boolean showSpinner(boolean pullToRefresh) {
        // Clears any earlier retry message before a new load is shown.
        dismissRetryMessages();

        // With no rows and no pull, the footer shows loading text; otherwise existing rows stay
        // visible under the swipe indicator.
        if (viewModel.cinemaRows.isEmpty() && !pullToRefresh) {
            emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.loading), true, true);
            notifyFooterContentChanged();

        } else {
            refreshLayout.setRefreshing(true);

        }
        // Pulling is disabled during every load, so no second refresh can start until hideSpinner
        // re-enables it.
        refreshLayout.setEnabled(false);

        // Always returns true; the spinner listener ignores the result.
        return true;
    }

    @Override
    public void showEmptyViewIfNecessary() {

        // Rows present give a blank footer model; an empty list shows the no-cinemas text.
        if (!viewModel.cinemaRows.isEmpty()) {
            emptyContainerModel = new EmptyContainerModel("", false, false);

        } else {
            emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.no_cinemas), true, false);
        }

        notifyFooterContentChanged();
    }

    final void hideSpinner() {
        // Runs before the indicator is hidden, so the footer text is settled when loading ends.
        showEmptyViewIfNecessary();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    /**
     * A retry repeats a plain load without the pull flag, so an empty list shows the footer
     * loading text again.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadData(false, false);
        }
    };

    protected void loadData(boolean isTransition, boolean isPullToRefresh) {
        // The two flags are folded into one LoadOption; callers here pass isTransition as false
        // and isPullToRefresh as true only for a swipe.
        final LoadOption loadOption = LoadOption.mapBooleansToLoadOption(isTransition, isPullToRefresh);

        viewModel.loadSessions(loadOption)
                .done(v-> {
                    // The future booking message is asked for only when the order already holds an
                    // indexing or ticketing session id.
                    if (StringUtils.isNotEmpty(mOrderState.getIndexingSessionId().getValue()) || StringUtils.isNotEmpty(mOrderState.getTicketingSessionId().getValue())) {
                        viewModel.showFutureBookingMessageIfApplicable();
                    }
                    // A full refresh after success also rebinds the header, calendar and message
                    // rows, which read order and view-model state.
                    notifyDataSetChanged();
                })
                .fail(e -> showRetryMessage(TaskSuccessState.from(e), retryClickListener));
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent event) {
        populateAdapterFromDataProvider();
    }
}

/*
 * Shows one cinema's film sessions in a RecyclerView driven by a CinemaSessionsViewModel. The
 * constructor registers listeners: any change to viewModel.filmRows re-feeds the adapter and
 * recomputes the empty-container footer, and spinner-state changes switch between the
 * pull-to-refresh indicator and a loading footer. loadData asks the view model for sessions and,
 * on failure, turns the exception into a retry message in the footer. Tapping a session writes the
 * film and session IDs into the shared OrderState and resets basket and seat selections. It then
 * advances the booking state machine or calls the next-action provider, depending on the
 * food-and-drink flow and whether the session is deliverable.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter.INextActionProvider;
import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.appservice.ISeatService;
import nz.co.garlerex.android.movie.abc.appservice.ITicketingService;
import nz.co.garlerex.android.movie.abc.databinding.EmptyContainerBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IBasketManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.FilmRowView;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.SessionAndFilmEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.models.ListSubHeader;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachine;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.NotDeliverableHelper;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.inject.Inject;
import android.support.v7.widget.RecyclerView;
import android.databinding.ObservableList.OnListChangedCallback;
import android.databinding.ObservableList;
import unnamed.StringUtils;

public class CinemaSessionsListAdapter
        extends VistaAdapter<FilmRowModel, RecyclerView.ViewHolder>
        implements SwipeRefreshLayout.OnRefreshListener, SessionAndFilmEvent {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; footer items are stored as Integer codes, so all four values must stay
     * distinct.
     */
    private static final int VIEW_TYPE_LISTHEADER_HEADER_VIEW = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_EMPTY_CONTAINER = 2;
    public static final int VIEW_TYPE_HEADER = 100;


    @Inject private DataProvider mDataProvider;
    @Inject private IErrorPresenter mErrorPresenter;
    @Inject private StringResources stringResources;
    @Inject private UiFlowSettings uiFlowSettings;
    @Inject private NotDeliverableHelper notDeliverableHelper;
    @Inject private OrderState orderState;
    @Inject private IAdvanceSalesService advanceSalesService;
    @Inject private ITicketingService ticketingService;
    @Inject private IStateMachine stateMachine;
    @Inject private IBasketManager basketManager;
    @Inject private ISeatService seatService;
    @Inject private SeatingData seatingData;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Replaced with a new instance rather than mutated, and each replacement is followed by
     * notifyFooterContentChanged so the bound footer picks it up.
     */
    private EmptyContainerModel emptyContainerModel;
    private INextActionProvider nextActionProvider;

    private final CinemaSessionsViewModel viewModel;

    public CinemaSessionsListAdapter(final FragmentActivity context,
                                     final INextActionProvider provider,
                                     final ViewGroup cinemaContainerView,
                                     final SwipeRefreshLayout swipeRefreshLayout,
                                     final CinemaSessionsViewModel viewModel) {
        super(context, null);
        // The container view starts hidden, and nothing in this class makes it visible again.
        cinemaContainerView.setVisibility(View.GONE);

        // Gives the footer a blank, hidden model so it can be bound before any load finishes.
        emptyContainerModel = new EmptyContainerModel("", false, false);
        // Registers the empty-container footer under its view type; getItemViewType later maps
        // that Integer item back to VIEW_TYPE_EMPTY_CONTAINER.
        addFooterIfNotYetAdded(VIEW_TYPE_EMPTY_CONTAINER);
        nextActionProvider = provider;
        refreshLayout = swipeRefreshLayout;

        this.viewModel = viewModel;

        // Runs last because the listeners use refreshLayout and emptyContainerModel, which are
        // assigned above.
        bindViewModel();
    }

    private void bindViewModel() {
        // PULLING_TO_RELOAD passes true, so only the swipe indicator is shown. LOADING passes
        // false, so an empty list shows a loading footer instead. Any other state is ignored.
        viewModel.spinnerState.changeEvent.addListener((oldValue, changedValue) -> {
            switch (changedValue) {
                case PULLING_TO_RELOAD:
                    showSpinner(true);
                    break;

                case LOADING:
                    showSpinner(false);
                    break;

                case HIDDEN:
                    hideSpinner();
                    break;
            }
        });

        // Every kind of change rebuilds the whole data set; the positions and counts passed in are
        // not used.
        viewModel.filmRows.addOnListChangedCallback(new OnListChangedCallback<ObservableList<FilmRowModel>>() {
            @Override
            public void onChanged(ObservableList<FilmRowModel> sender) {
                populateData();
            }

            @Override
            public void onItemRangeChanged(ObservableList<FilmRowModel> sender, int positionStart, int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeInserted(ObservableList<FilmRowModel> sender, int positionStart, int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeMoved(ObservableList<FilmRowModel> sender, int fromPosition, int toPosition, int itemCount) {
                populateData();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<FilmRowModel> sender, int positionStart, int itemCount) {
                populateData();
            }
        });
    }

    /**
     * Hands the full observable list over as unfiltered data, then recomputes the footer message
     * for the new size.
     */
    final void populateData() {
        setUnfilteredData(viewModel.filmRows);
        showEmptyViewIfNecessary();
    }

    @Override
    public void onRefresh() {
        // A swipe gesture loads with isSwipeRefresh set, which LoadOption.mapBooleansToLoadOption
        // turns into its own load option.
        loadData(false, true);
    }

    @Override
    public void onSessionAndFilm(final SessionItemModel session, final FilmRowModel filmRow){
        // Advance-sale films return before OrderState, the basket or seat selections are touched.
        if(advanceSalesService.isAdvanceSale(filmRow.getFilmId())) {
            // advance sale films are not selectable here
            return;
        }
        orderState.getFilmId().setValue(filmRow.getFilmId());
        basketManager.clearBasketPartial();
        orderState.getIndexingSessionId().setValue(session.getId());
        orderState.getTicketingSessionId().setValue(session.getSessionId());

        // Drops seats chosen for any previously selected session.
        seatingData.resetAllSeatSelections();
        if (this.orderState.isFoodAndDrinkFlow()) {
            // In the food-and-drink flow, a deliverable session continues straight on. Otherwise a
            // message is shown, and confirming it clears the selection, sets delivery mode 2 and
            // takes the ALTERNATE transition.
            if (session.isDeliverable()) {
                getSeatsForSession(session);
            } else {

                notDeliverableHelper.showMessage(getActivityContext(), session,
                        (dialog, which) -> {
                            resetSelectedSession();
                            orderState.getConcessionDeliveryMode().setValue(2);
                            stateMachine.next(Action.ALTERNATE);
                        });
            }
        } else {
            // Outside that flow, the delivery mode is 0 for deliverable sessions and 2 otherwise,
            // and the provider decides the next step.
            orderState.getConcessionDeliveryMode().setValue(session.isDeliverable() ? 0 : 2);
            nextActionProvider.nextAction();
        }
    }

    private void resetSelectedSession() {
        // Clears only the three IDs set in onSessionAndFilm; the basket and seat resets done there
        // are not undone.
        orderState.getFilmId().setValue(null);
        orderState.getIndexingSessionId().setValue(null);
        orderState.getTicketingSessionId().setValue(null);
    }

    private void getSeatsForSession(final SessionItemModel selectedSession) {
        stateMachine.next(Action.CONTINUE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
                View headerView = inflater.inflate(R.layout.list_adapter_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;

            case VIEW_TYPE_NORMAL:
                // Film rows are built in code rather than inflated, so full-width, wrap-height
                // layout params are set here.
                View v = new FilmRowView(parent.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(params);
                holder = new FilmRowViewHolder(v);
                break;

            case VIEW_TYPE_EMPTY_CONTAINER:
                // Inflated through data binding so that EmptyContainerViewHolder.getBinding can
                // find the binding on the root view.
                EmptyContainerBinding binding = EmptyContainerBinding.inflate(inflater, parent, false);
                holder = new EmptyContainerViewHolder(binding.getRoot());
                break;

            case VIEW_TYPE_HEADER:
                holder = new FilmHeader(this, inflater.inflate(R.layout.header_sessions_view, parent, false));
                break;

            default:
                // Any code outside the four constants fails fast instead of returning a null
                // holder.
                throw new IllegalStateException("Unexpected view type " + Integer.toString(viewType));
        }

        return holder;
    }

    @Override
    public int getItemViewType(int i) {

        // Items are a ListSubHeader, an Integer footer code, or a film row; anything that is not
        // one of the first two is treated as a film row. For example, the footer stored as Integer
        // 2 yields VIEW_TYPE_EMPTY_CONTAINER.
        Object obj = getObject(i);

        if (obj instanceof ListSubHeader) {
            return VIEW_TYPE_LISTHEADER_HEADER_VIEW;
        } else if (obj instanceof Integer) {
            // footer items are stored as their view type
            return (Integer) obj;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void populateAdapterFromDataProvider() {
        // Plain load with both flags false, the same call the retry button makes.
        loadData(false, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
                HeaderViewHolder headerVh = (HeaderViewHolder) holder;
                ListSubHeader listSubHeader = (ListSubHeader) getObject(i);
                // A null sub-header shows empty text rather than failing.
                headerVh.mainText.setText(listSubHeader != null ? listSubHeader.getHeaderText() : "");
                break;
            case VIEW_TYPE_NORMAL:
                FilmRowViewHolder vh = (FilmRowViewHolder) holder;
                FilmRowModel item = getItem(i);
                FilmRowView filmRowView = (FilmRowView) vh.itemView;
                // The row is told whether it is the last main-content item.
                filmRowView.populateModel(item, this, isPositionLastOfMainContentItems(i));
                break;
            case VIEW_TYPE_EMPTY_CONTAINER:
                EmptyContainerViewHolder footerVH = (EmptyContainerViewHolder) holder;
                EmptyContainerBinding binding = (EmptyContainerBinding) footerVH.getBinding();
                binding.setEmptyContainer(emptyContainerModel);
                break;
            case VIEW_TYPE_HEADER:
                final FilmHeader h = (FilmHeader) holder;
                // The cinema ID is read from OrderState at bind time, so the header reflects
                // whatever cinema is current when it is bound.
                final String cinemaId = orderState.getCinemaId().getValue();
                h.bindHeader(cinemaId);

                h.calendarView.setViewModel(viewModel.sessionsCalendarViewModel);
                break;
        }
    }

    @Override
    protected void showRetryMessage(TaskSuccessState status, View.OnClickListener clickListener) {
        // A network failure shows the check-network text. Server and bad-data failures share the
        // generic error text. Other statuses change nothing.
        switch (status) {
            case FailedNetworkError:
                showCheckNetworkEmptyMessage(clickListener);
                emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.CheckNetwork), true, false);
                notifyFooterContentChanged();
                break;
            case FailedServerError:
            case FailedBadData:
                showServerErrorEmptyMessage(clickListener);
                emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.GenericContentError), true, false);
                notifyFooterContentChanged();
                break;
        }
    }

    private boolean showSpinner(boolean isPullToRefresh) {
        dismissRetryMessages();
        // An initial load of an empty list shows a loading footer (both flags true). Otherwise the
        // swipe indicator spins. Either way swiping is disabled until hideSpinner runs. The return
        // value is always true.
        if (viewModel.filmRows.isEmpty() && !isPullToRefresh) {
            emptyContainerModel = new EmptyContainerModel(stringResources.getString(R.string.LoadingSessions), true, true);
            notifyFooterContentChanged();
        } else {
            refreshLayout.setRefreshing(true);
        }

        refreshLayout.setEnabled(false);

        return true;
    }

    @Override
    public void showEmptyViewIfNecessary() {
        // A non-empty list gets a blank, hidden footer. An empty one gets a no-sessions message,
        // whose wording depends on the food-and-drink flow.
        if (!viewModel.filmRows.isEmpty()) {
            emptyContainerModel = new EmptyContainerModel("", false, false);
        } else {
            String errorMessage = orderState.isFoodAndDrinkFlow() ? stringResources.getString(R.string.NoSessionsFound4FoodDrink) : stringResources.getString(R.string.NoSessionsFound);

            emptyContainerModel = new EmptyContainerModel(errorMessage, true, false);
        }
        notifyFooterContentChanged();
    }

    private void hideSpinner() {
        // Recomputes the footer first, then stops the indicator and re-enables swiping that
        // showSpinner turned off.
        showEmptyViewIfNecessary();

        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    protected void loadData(boolean doRefresh, boolean isSwipeRefresh) {
        LoadOption loadOption = LoadOption.mapBooleansToLoadOption(doRefresh, isSwipeRefresh);
        // On success, if either session ID is still unset, the view model may show a
        // future-booking message, then the whole list is redrawn. On failure, the exception is
        // mapped to a TaskSuccessState for the retry footer.
        viewModel.loadSessions(loadOption, orderState.isFoodAndDrinkFlow())
                .done(result -> {
                    if (StringUtils.isNullOrEmpty(orderState.getIndexingSessionId().getValue())
                            || StringUtils.isNullOrEmpty(orderState.getTicketingSessionId().getValue())) {
                        viewModel.showFutureBookingMessageIfApplicable();
                    }
                    notifyDataSetChanged();
                })
                .fail(exception -> showRetryMessage(TaskSuccessState.from(exception), retryClickListener));
    }

    /**
     * Shared by both retry messages; a click repeats a plain load.
     */
    private final View.OnClickListener retryClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(false, false);
                }
            };
}

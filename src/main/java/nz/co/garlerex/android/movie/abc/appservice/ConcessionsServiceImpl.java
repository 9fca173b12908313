/*
 * Manages concession (snack bar) data for an order: fetches concession tabs per cinema from the
 * mobile API, caches them in ConcessionData, and exposes tabs, items and single products as
 * promises. getConcessionsForCinemaId is the one network fetch; tab, item and item-by-id lookups
 * call it and then read the stored result back from ConcessionData. In-flight promises are shared
 * through PromiseManager under keys built from cinema, member session, client id and flags, so
 * repeat callers get the same promise. It also sends the user's current selection to the ticketing
 * API, offers an undo snackbar after the concession popup closes, and clears cached data when
 * member create or update tasks finish.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.requests.AddConcessionsRequest;
import nz.co.garlerex.android.framework.service.responses.AddConcessionsResponse;
import nz.co.garlerex.android.movie.abc.appservice.mappers.ConcessionTabMapper;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.BasketShouldUpdateEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.TabItem;
import nz.co.garlerex.android.movie.abc.feature.concessions.predicates.ConcessionPredicate;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchSuggestionService;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.IRefreshRevertCommit;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.restdata.IRestDataApi;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.SetConcessionsForOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.Timeout;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionTabEntity;
import nz.co.garlerex.android.movie.mobileApi.models.GetConcessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;

import unnamed.ConcessionCategory;
import org.joda.time.DateTime;
import unnamed.DeliveryWindow;
import unnamed.ErrorCode2;
import unnamed.Logger2;
import unnamed.Product;
import unnamed.SaleItem;
import unnamed.SaleLineItem;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import com.squareup.otto.Subscribe;

import static nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState.Finished;
import static nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState.Started;

public class ConcessionsServiceImpl implements IConcessionsService {

    /**
     * Tag carried by both the Started and the Finished TaskState that sendConcessions posts, so
     * listeners can pair the two notifications.
     */
    public static final String POST_CONCESSIONS_TAG = "POST_CONCESSIONS_TAG";

    final BusInterface bus;

    final OrderState orderStateWritable;
    final ConcessionData concessionData;
    final SelectedConcessions selectedConcessions;
    /**
     * Single timer shared by every cinema: any successful fetch restarts it, and it decides
     * whether cached data for all cinemas is still fresh.
     */
    final Timeout cacheTimeout;
    /**
     * Read-only view of the order, used to build requests; orderStateWritable is used only to
     * reset the order timeout after a successful send.
     */
    private final IOrderStateReader orderState;
    private final IRestDataApi restDataApi;
    private final IRestTicketingApi restTicketingApi;
    private final ISnackbarPresenter snackbarPresenter;
    private final PromiseManager promiseManager;
    private final UserSessionProvider userSessionProvider;
    private final ConnectivitySettings connectivitySettings;
    private final StringResources stringResources;
    private final ISearchSuggestionService concessionSearchSuggestionService;
    private final MobileApi mobileApi;
    private final MappingService mappingService;
    private final LoyaltyService loyaltyService;
    final PaymentSettings paymentSettings;
    final ConcessionTabMapper concessionTabMapper;

    @Inject
    public ConcessionsServiceImpl(BusInterface bus,
                                  IOrderStateReader orderState,
                                  OrderState orderStateWritable,
                                  PaymentSettings paymentSettings,
                                  IRestDataApi restDataApi,
                                  IRestTicketingApi restTicketingApi,
                                  ConcessionData concessionData,
                                  ISnackbarPresenter snackbarPresenter,
                                  SelectedConcessions selectedConcessions,
                                  PromiseManager promiseManager,
                                  UserSessionProvider userSessionProvider,
                                  ConnectivitySettings connectivitySettings,
                                  StringResources stringResources,
                                  TimeoutFactory timeoutFactory,
                                  LoyaltyService loyaltyService,
                                  @Named("concession_search_suggestion") ISearchSuggestionService concessionSearchSuggestionService,
                                  MobileApi mobileApi,
                                  MappingService mappingService,
                                  ConcessionTabMapper concessionTabMapper) {
        this.bus = bus;
        this.orderState = orderState;
        this.orderStateWritable = orderStateWritable;
        this.paymentSettings = paymentSettings;
        this.restDataApi = restDataApi;
        this.restTicketingApi = restTicketingApi;
        this.concessionData = concessionData;
        this.snackbarPresenter = snackbarPresenter;
        this.selectedConcessions = selectedConcessions;

        this.promiseManager = promiseManager;
        this.userSessionProvider = userSessionProvider;
        this.connectivitySettings = connectivitySettings;
        this.stringResources = stringResources;
        this.cacheTimeout = timeoutFactory.create();
        this.concessionSearchSuggestionService = concessionSearchSuggestionService;
        this.mobileApi = mobileApi;
        this.mappingService = mappingService;
        this.concessionTabMapper = concessionTabMapper;
        this.loyaltyService = loyaltyService;
        bus.register(this);
    }

    /**
     * Returns null when no member is logged in; when that null is concatenated into a cache key it
     * becomes the text "null", so guest and member lookups use different keys.
     */
    private String getUserSessionId() {
        return loyaltyService.isMemberLoggedIn() ? userSessionProvider.getUserSessionId() : null;
    }

    @Override
    public Promise<Void, String, Progress> sendConcessions() {
        // Sends the whole current selection with ReplaceExistingConcessions set, so each call
        // states the full concession list for the order rather than a delta. The returned promise
        // resolves only when the response Result is OK, and that success also resets the order
        // timeout.
        AddConcessionsRequest request = RequestFactory.<AddConcessionsRequest>create(AddConcessionsRequest.class, connectivitySettings);
        request.UserSessionId = orderState.getUserSessionId();
        request.CinemaId = orderState.getSelectedCinemaId();
        request.Concessions = getConcessionAdditions();

        request.ReturnOrder = true;
        request.SessionId = orderState.getTicketingSessionId();

        // A blank ticketing session id is normalized to null before the request goes out.
        if (StringUtils.isBlank(request.SessionId)) {
            request.SessionId = null;
        }

        String orderComment = orderState.getOrderComment();

        // Delivery info is attached only when there is a non-blank order comment; otherwise
        // InSeatOrderDeliveryInfo stays unset.
        if (!StringUtils.isBlank(orderComment)) {
            DeliveryWindow deliveryWindow = new DeliveryWindow();
            deliveryWindow.Comment = orderComment;
            request.InSeatOrderDeliveryInfo = deliveryWindow;
        }
        request.ReplaceExistingConcessions = true;
        request.LinkedBookingId = StringUtils2.nullToEmpty(orderState.getLinkedBookingId());

        // Started is posted before the request is issued; the always callback posts Finished
        // whatever the outcome, so listeners see both states for every call.
        TaskState startedState = new TaskState(POST_CONCESSIONS_TAG, Started, DateTime.now().getMillis());
        bus.post(new SetConcessionsForOrderNotification(startedState));

        DeferredObject<Void, String, Progress> deferred = new DeferredObject<>();

        restTicketingApi.sendConcessions(request)
                .done(new DoneCallback<AddConcessionsResponse>() {
                    @Override
                    public void onDone(AddConcessionsResponse result) {
                        // A null response or any Result other than OK is treated as failure, and
                        // the order timeout is left unchanged.
                        if (result != null && result.Result == ErrorCode2.OK) {
                            OrderTimeout.resetTimeoutValue(orderStateWritable, paymentSettings);
                            deferred.resolve(null);
                        } else {
                            deferred.reject("");
                        }
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError result) {
                        // Network failures reject with the Volley error message.
                        deferred.reject(result.getMessage());
                    }
                })
                .always(new AlwaysCallback<AddConcessionsResponse, VolleyError>() {
                    @Override
                    public void onAlways(Promise.State state, AddConcessionsResponse resolved, VolleyError rejected) {
                        TaskState successState = new TaskState(POST_CONCESSIONS_TAG, Finished, DateTime.now().getMillis());
                        bus.post(new SetConcessionsForOrderNotification(successState));
                    }
                });
        return deferred.promise();
    }

    /**
     * Flattens each selection's sale line items for the order's current delivery mode, keeping
     * selection order. With no selections this yields an empty array, which the replace flag sends
     * as an empty list.
     */
    private SaleLineItem[] getConcessionAdditions() {
        List<Selection> concessionSelections = selectedConcessions.getSelections();
        List<SaleLineItem> items = new ArrayList<>();
        for (Selection selection : concessionSelections) {
            items.addAll(selection.getAddToOrderModels(orderState.getConcessionDeliveryMode()));
        }
        SaleLineItem[] itemsArray = new SaleLineItem[items.size()];
        return items.toArray(itemsArray);
    }

    @Override
    public boolean hasConcessionDataForCinema(String cinemaPublicId) {
        return concessionData.hasConcessionDataForCinema(cinemaPublicId);
    }

    /**
     * The undo action restores the previous selection, notifies the caller through onRevertCommit,
     * and asks the basket to refresh. Nothing is shown when there is no previous selection, the
     * snackbar is disabled, or no view is available to find the activity.
     */
    @Override
    public void onConcessionPopupDidFinishEvent(final ConcessionPopupDidFinishEvent event, final IRefreshRevertCommit commit, View view) {
        // Only show undo snackbar if it was enabled and there is a previous selection to revert to
        if (event.getPrevious() != null && event.isShowSnackbar() && view != null) {
            View.OnClickListener callback = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedConcessions.copy(event.getPrevious());
                    // tell the view that we reverted so it can do something.
                    commit.onRevertCommit();

                    // basket needs to update as well.
                    bus.post(new BasketShouldUpdateEvent());
                }
            };

            // The message is resolved to text here, while the action label is passed through as a
            // resource id.
            String snackbarText = this.stringResources.getString(2131689670);
            snackbarPresenter.showSnackbar(
                    ViewUtils.getActivityFromView(view),
                    snackbarText,
                    2131690576,
                    callback);
        }
    }

    /**
     * Rebuilds the caller's list in place, so any earlier contents are discarded. Each category
     * becomes one tab holding only the items the predicate accepts, with quantities taken from the
     * current selection's badge counts. For example, a category of three items where two pass gets
     * a tab of two; a category where none pass gets no tab, so there can be fewer tabs than
     * categories.
     */
    @Override
    public void buildTabItems(List<TabItem> tabItems, List<ConcessionCategory> categories) {
        // Recompute the tab items.

        tabItems.clear();

        // The predicate is fetched from the global injector on each rebuild rather than injected
        // into the constructor.
        ConcessionPredicate predicate = Injection.getInjector().getInstance(ConcessionPredicate.class);

        for (ConcessionCategory category : categories) {
            TabItem item = new TabItem();
            item.title = category.Name;

            // Sized for the whole category, even though the predicate may keep fewer items.
            List<ConcessionItemWithQuantity> itemsForTab = new ArrayList<>(category.ConcessionItems.length);

            for (SaleItem saleItem : category.ConcessionItems) {
                if (predicate.apply(saleItem)) {
                    itemsForTab.add(new ConcessionItemWithQuantity(saleItem, 0)); // Default quantity to 0
                }
            }

            // Work out the quantity of each item from the current selection.
            for (ConcessionItemWithQuantity temporary : itemsForTab) {
                temporary.quantity = selectedConcessions.getBadgeCount(temporary.concessionItem);
            }

            // Skip tabs that have no items.
            if (itemsForTab.isEmpty()) {
                continue;
            }

            item.items = itemsForTab;
            tabItems.add(item);
        }
    }

    @Override
    public Promise<Product, String, Progress> getConcessionItemById(final String cinemaPublicId, final String itemPublicId) {
        // Key example: cinema "C1", guest user, client "X", item "I9" gives
        // "concessionItemByIdC1nullXI9".
        final String key = "concessionItemById" +
                cinemaPublicId +
                getUserSessionId() +
                connectivitySettings.getClientId() +
                itemPublicId;

        Promise<Product, String, Progress> promise;

        if (promiseManager.contains(key)) {
            promise = promiseManager.get(key);
        } else {
            final Deferred<Product, String, Progress> deferred = new DeferredObject<>();

            // When the cinema's data is already loaded, the lookup resolves at once and is not
            // registered with the promise manager. Only the path that has to fetch tabs first is
            // shared under the key.
            if (concessionData.hasConcessionDataForCinema(cinemaPublicId)) {
                retrieveConcessionById(deferred, cinemaPublicId, itemPublicId);
            } else {
                promiseManager.add(key, deferred.promise());
                // Loads tabs with useCache false, which always triggers a fetch, then reads the
                // item from the stored data.
                getConcessionTabsForCinema(cinemaPublicId, false)
                        .done(value -> retrieveConcessionById(deferred, cinemaPublicId, itemPublicId))
                        .fail(deferred::reject);
            }
            promise = deferred.promise();
        }
        return promise;
    }

    /**
     * Resolves with the stored product or rejects with the exception message when ConcessionData
     * has nothing for that cinema and item.
     */
    private void retrieveConcessionById(Deferred<Product, String, Progress> deferred,
                                        String cinemaPublicId,
                                        String itemPublicId) {
        try {
            deferred.resolve(concessionData.getConcessionItemById(cinemaPublicId, itemPublicId));
        } catch (NoDataAvailableException exception) {
            deferred.reject(exception.getMessage());
        }
    }

    @Override
    public void clearCache() {
        concessionData.clear();
    }

    @Override
    public Promise<List<ConcessionCategory>, String, Progress> getConcessionTabsForCinema(String cinemaPublicId,
                                                                                          boolean useCache) {
        Promise<List<ConcessionCategory>, String, Progress> promise;

        // useCache is part of the key, so cached and fresh requests for the same cinema never
        // share a promise. Example: cinema "C1", guest, client "X", useCache true gives
        // "ConcessionTabsForCinemaC1nullXtrue".
        final String key = "ConcessionTabsForCinema" +
                cinemaPublicId +
                getUserSessionId() +
                connectivitySettings.getClientId() +
                useCache;

        if (promiseManager.contains(key)) {
            promise = promiseManager.get(key);
        } else {
            final Deferred<List<ConcessionCategory>, String, Progress> deferred = new DeferredObject<>();

            // If we're supposed to use the cache, check for timeout
            // and return cached result if we can
            if (useCache && concessionData.hasConcessionDataForCinema(cinemaPublicId) && !cacheTimeout.hasTimedOut(connectivitySettings.getDataRefreshMinutes())) {
                try {
                    deferred.resolve(concessionData.getConcessionTabsForCinema(cinemaPublicId));
                    Logger2.info("Using cached Concessions");
                    // Cached results are returned without being added to the promiseManager.
                    return deferred.promise();
                } catch (NoDataAvailableException ignored) {
                }
            }

            // Get the data
            getConcessionsForCinemaId(cinemaPublicId)
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean aBoolean) {
                            try {
                                deferred.resolve(concessionData.getConcessionTabsForCinema(cinemaPublicId));
                            } catch (NoDataAvailableException exception) {
                                deferred.reject(getErrorMessage(TaskSuccessState.FailedBadData));
                            }
                        }
                    })
                    .fail(new FailCallback<String>() {
                        @Override
                        public void onFail(String result) {
                            deferred.reject(result);
                        }
                    });

            // Registered after the callbacks are attached, so later callers with the same key
            // reuse this promise instead of fetching again.
            promiseManager.add(key, deferred.promise());
            promise = deferred.promise();
        }
        return promise;
    }

    @Override
    public Promise<List<Product>, String, Progress> getConcessionItemsForCinema(String cinemaPublicId,
                                                                                boolean useCache) {
        Promise<List<Product>, String, Progress> promise;

        final String key = "ConcessionItemsForCinema" +
                cinemaPublicId +
                getUserSessionId() +
                connectivitySettings.getClientId() +
                useCache;

        if (promiseManager.contains(key)) {
            promise = promiseManager.get(key);
        } else {
            final Deferred<List<Product>, String, Progress> deferred = new DeferredObject<>();

            // If we're supposed to use the cache, check for timeout
            // and return cached result if we can
            if (useCache && concessionData.hasConcessionDataForCinema(cinemaPublicId) && !cacheTimeout.hasTimedOut(connectivitySettings.getDataRefreshMinutes())) {
                try {
                    deferred.resolve(concessionData.getConcessionItemsForCinema(cinemaPublicId));

                    Logger2.info("Using cached Concessions");
                    // Cached results are returned without being added to the promiseManager.

                    return deferred.promise();
                } catch (NoDataAvailableException ignored) {
                }
            }

            // Get the data
            getConcessionsForCinemaId(cinemaPublicId)
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean aBoolean) {
                            try {
                                deferred.resolve(concessionData.getConcessionItemsForCinema(cinemaPublicId));
                            } catch (NoDataAvailableException exception) {
                                deferred.reject(getErrorMessage(TaskSuccessState.FailedBadData));
                            }
                        }
                    })
                    .fail(new FailCallback<String>() {
                        @Override
                        public void onFail(String result) {
                            deferred.reject(result);
                        }
                    });

            promiseManager.add(key, deferred.promise());
            promise = deferred.promise();

        }
        return promise;
    }

    @Override
    public Promise<Boolean, String, Progress> getConcessionsForCinemaId(String cinemaPublicId) {
        Promise<Boolean, String, Progress> promise;

        // No useCache flag here: this is the raw network fetch, and concurrent callers for the
        // same cinema, session and client share one request.
        final String key = "GetConcessionsForCinemaId" +
                cinemaPublicId +
                getUserSessionId() +
                connectivitySettings.getClientId();

        if (promiseManager.contains(key)) {
            promise = promiseManager.get(key);
        } else {
            final Deferred<Boolean, String, Progress> deferred = new AndroidDeferredObject2<>();

            GetConcessionsRequest request = new GetConcessionsRequest(cinemaPublicId, getUserSessionId(),
                    connectivitySettings.getClientId(), true);

            mobileApi.getConcessions(request)
                    .done(
                            new AndroidDoneCallback<List<ConcessionTabEntity>>() {
                                @Override
                                public void onDone(List<ConcessionTabEntity> result) {

                                    List<ConcessionCategory> mappedResult = concessionTabMapper.mapList(result);
                                    concessionData.setConcessionTabsForCinema(cinemaPublicId, mappedResult);
                                    cacheTimeout.start();

                                    // Resolves false for an empty tab list rather than rejecting;
                                    // the empty mapped list is still stored.
                                    deferred.resolve(result.size() > 0);
                                }

                                @Override
                                public AndroidExecutionScope getExecutionScope() {
                                    return AndroidExecutionScope.BACKGROUND;
                                }
                            }
                    )
                    .fail(err -> deferred.reject(getErrorMessage(getSuccessState(err))));

            promiseManager.add(key, deferred.promise());
            promise = deferred.promise();
        }
        return promise;
    }

    private TaskSuccessState getSuccessState(VolleyError err) {
        return TaskSuccessState.from(err);
    }

    /**
     * Turns a task outcome into a localized message from string resources, used as the rejection
     * text for fetch and bad-data failures.
     */
    public String getErrorMessage(TaskSuccessState state) {
        switch (state) {
            case FailedNetworkError:
                return stringResources.getString(2131689910);
            default:
                return stringResources.getString(2131689910);
        }
    }

    @Subscribe
    public void onCreateMemberNotification(CreateMemberNotification notification) {
        clearData(notification);
    }

    @Subscribe
    public void onUpdateMemberNotification(UpdateMemberNotification notification) {
        clearData(notification);
    }

    /**
     * Only Finished notifications clear the data; Started ones are ignored. Clearing affects
     * ConcessionData only, not promises held by the promise manager, whose keys include the member
     * session id.
     */
    private void clearData(TaskNotification notification) {
        if (notification.getState().state == Finished) {
            clearCache();
        }
    }
}

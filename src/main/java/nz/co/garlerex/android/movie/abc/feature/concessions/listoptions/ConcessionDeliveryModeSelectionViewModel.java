/*
 * Drives the three-way choice of where concessions go: to the next movie booking, in-seat without
 * a booking, or pickup at the counter. onStart loads bookings through BookingService, picks the
 * earliest uncollected movie booking at the order's cinema and refreshes it through BookingUtils.
 * Then, whether the load succeeded or failed, it hands that booking to the next-booking item and
 * restores a selection from OrderState. Radio clicks come back through selectionChangeListener,
 * write the delivery mode into OrderState and tell the weakly held callback. setCallback must be
 * called before the first click or the end of a load, since callbackRef is read without a null
 * check.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError;
import nz.co.garlerex.android.movie.abc.binding.snackbar.BindingSnackbar;
import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.utils.BookingUtils;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import com.google.inject.Inject;
import unnamed.Logger;
import unnamed.StringUtils;

public class ConcessionDeliveryModeSelectionViewModel implements ConcessionDeliveryModeContract.ViewModel {

    private final NextBookingDeliverySelectionItemViewModel radioButtonModelExistingBooking;
    private final DeliveryModeSelectionItemViewModel radioButtonModelWithoutBooking;
    private final DeliveryModeSelectionItemViewModel radioButtonModelPickupCounter;

    private final OrderState orderState;
    final BookingService bookingService;
    final BookingCollectionService bookingCollectionSerice;
    final TicketingSettings ticketingSettings;
    private final List<Booking> bookingList;

    /**
     * Held weakly so this view model does not keep the callback alive; notifyDeliveryModeSelected
     * drops the event if the callback has been collected.
     */
    private WeakReference<ConcessionDeliveryModeContract.Callback> callbackRef;

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean(false);

    public ObservableBindingSnackbar snackbar = new ObservableBindingSnackbar();

    /**
     * Earliest eligible booking from the last load, or null when none qualifies; it is also set
     * from cached data when the load fails.
     */
    Booking nextLogicalBooking;

    @Inject
    public ConcessionDeliveryModeSelectionViewModel(final StringResources stringResources,
                                                    OrderState orderState,
                                                    BookingService bookingService,
                                                    UiFlowSettings uiFlowSettings,
                                                    BookingCollectionService bookingCollectionSerice,
                                                    final BookingItemContract.ViewModel bookingItemViewModel,
                                                    TicketingSettings ticketingSettings

    ) {

        this.orderState = orderState;
        this.bookingService = bookingService;
        this.bookingCollectionSerice = bookingCollectionSerice;
        this.ticketingSettings = ticketingSettings;

        // Each item is built with the type number it reports on click: 3 here, 1 and 2 below, the
        // same numbers setConcessionListType and onConcessionDeliveryModeSelected switch on.
        // selectionChangeListener is a field initializer, so it is already set when this
        // constructor body runs even though it is declared further down.
        radioButtonModelExistingBooking = new NextBookingDeliverySelectionItemViewModel(3,
                stringResources.getString(R.string.ConcessionsDeliverToNextBooking_Title),
                stringResources.getString(R.string.ConcessionsDeliverToNextBooking_Body),
                true,
                bookingItemViewModel,
                selectionChangeListener);

        radioButtonModelWithoutBooking = new DeliveryModeSelectionItemViewModel(1,
                stringResources.getString(R.string.ConcessionsDeliverInseat_Title),
                stringResources.getString(R.string.ConcessionsDeliverInseat_Body),
                true,
                selectionChangeListener);

        radioButtonModelPickupCounter = new DeliveryModeSelectionItemViewModel(2,
                stringResources.getString(R.string.Concessions_OrderAndCollectTitle),
                stringResources.getString(R.string.Concessions_OrderAndCollectBody),
                true,
                selectionChangeListener);


        // In in-seat-only mode the pickup item is hidden and unselectable, so the fallback chain
        // in setSelectionAfterLoading passes over it.
        if(uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.INSEATDELIVERYONLY) {
            radioButtonModelPickupCounter.setVisibility(false);
            radioButtonModelPickupCounter.setSelectable(false);
        }

        bookingList = new ArrayList<>();
    }

    @Override
    public void onStart() {
        // The first load passes cancel as true and shows the full loading indicator rather than
        // the refresh one.
        loadData(true, false);
    }

    @Override
    public boolean isSelected() {
        // True once any one of the three items is selected; setConcessionListType keeps at most
        // one of them selected.
        return radioButtonModelExistingBooking.isSelected().get() || radioButtonModelPickupCounter.isSelected().get() || radioButtonModelWithoutBooking.isSelected().get();
    }

    // 1 = without booking, 2 = pickup counter, 3 = next booking
    private void setConcessionListType(int type) {
        // Any type other than 1, 2 or 3, such as a stored mode of 0, deselects all three items.
        radioButtonModelWithoutBooking.setSelected(type == 1);
        radioButtonModelPickupCounter.setSelected(type == 2);
        radioButtonModelExistingBooking.setSelected(type == 3);
    }

    private final ConcessionDeliveryModeSelectionEvent selectionChangeListener = new ConcessionDeliveryModeSelectionEvent() {
        @Override
        public void onRadioButtonClick(int type) {
            onConcessionDeliveryModeSelected(type);
        }
    };

    /**
     * Called from every item's click. Types other than 1, 2 and 3 leave the stored mode untouched
     * but still clear the selection and fire the callback.
     */
    final void onConcessionDeliveryModeSelected(int type) {
        // both in-seat options share delivery mode 1, the pickup counter uses mode 2
        if (type == 1) {
            orderState.getConcessionDeliveryMode().setValue(1);
        } else if (type == 2) {
            orderState.getConcessionDeliveryMode().setValue(2);
        } else if (type == 3) {
            orderState.getConcessionDeliveryMode().setValue(1);
        }

        setConcessionListType(type);
        notifyDeliveryModeSelected();
    }

    private void notifyDeliveryModeSelected() {
        ConcessionDeliveryModeContract.Callback callback = callbackRef.get();
        if(callback != null) {
            callback.onDeliveryModeSelected();
        }
    }

    @Override
    public void setCallback(ConcessionDeliveryModeContract.Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public NextBookingDeliverySelectionItemViewModel getExistingBookingViewModel() {
        return radioButtonModelExistingBooking;
    }

    @Override
    public DeliveryModeSelectionItemViewModel getWithoutBookingViewModel() {
        return radioButtonModelWithoutBooking;
    }

    @Override
    public DeliveryModeSelectionItemViewModel getPickupCounterViewModel() {
        return radioButtonModelPickupCounter;
    }

    @Override
    public ObservableBoolean getLoading() {
        return loading;
    }


    @Override
    public ObservableBindingSnackbar getSnackbar() {
        return snackbar;
    }

    @Override
    public ObservableBoolean getRefreshing() {
        return refreshing;
    }

    @Override
    public Booking getNextLogicalBooking() {
        return nextLogicalBooking;
    }

    /**
     * Order matters: fail only records cached data and shows the snackbar, the DonePipe runs on
     * success, and always is attached to the piped promise. So onEndLoading runs once after either
     * path, and only after any booking update has finished.
     */
    private void loadData(boolean cancel, final boolean fromPullToRefresh) {
        onStartLoading(fromPullToRefresh);

        bookingService.getBookings(cancel)
                .fail(error -> {
                    // Cached bookings, if present, still yield a next booking; without cached data
                    // nextLogicalBooking keeps its previous value.
                    if (error.cachedData != null) {
                        nextLogicalBooking = filterNextLogicalBooking(error.cachedData);
                    }
                    showRetryMessage(TaskSuccessState.from(error.volleyError));
                })
                .then(new DonePipe<List<Booking>, Booking, DataLoadError<Booking>, TaskSuccessState>() {
                    @Override
                    public Promise<Booking, DataLoadError<Booking>, TaskSuccessState> pipeDone(List<Booking> bookings) {
                        nextLogicalBooking = filterNextLogicalBooking(bookings);
                        if (nextLogicalBooking != null) {
                            // The chosen booking goes through BookingUtils.updateIfNeed and is
                            // replaced by whatever booking that resolves to, before loading ends.
                            return BookingUtils.INSTANCE.updateIfNeed(nextLogicalBooking, bookingService, ticketingSettings, bookingCollectionSerice)
                                    .then(booking -> {
                                        nextLogicalBooking = booking;
                                    });
                        } else {
                            // With no eligible booking the pipe resolves at once with null, so
                            // always still fires.
                            return Promises.resolve(null);
                        }

                    }
                }).always((state, booking, failure) -> onEndLoading());
    }

    private void onStartLoading(boolean fromPullToRefresh) {
        // Exactly one indicator is on: loading for the first load and for retries, refreshing for
        // pull-to-refresh.
        loading.set(!fromPullToRefresh);
        refreshing.set(fromPullToRefresh);
    }

    private void onEndLoading() {
        loading.set(false);
        refreshing.set(false);
        // The next-booking item gets the booking, possibly null, before the selection is restored.
        // The callback is then told, so it sees the restored selection.
        radioButtonModelExistingBooking.setBooking(nextLogicalBooking);
        setSelectionAfterLoading(nextLogicalBooking != null);
        notifyDeliveryModeSelected();
    }

    private void setSelectionAfterLoading(boolean isNextBookingAvailable) {
        // An order already linked to a booking, or a stored mode of 3, prefers the next-booking
        // item; otherwise the stored mode number is reused as the item type.
        boolean bookingAssociated = !StringUtils.isEmpty(orderState.getLinkedBookingId().getValue());
        final int concessionDeliveryMode = orderState.getConcessionDeliveryMode().getValue();

        if (bookingAssociated || concessionDeliveryMode == 3) {
            // Falls back through the items in the order 3, 1, 2 and takes the first that is still
            // selectable; for example, if only the in-seat item is selectable, type 1 is chosen.
            if(radioButtonModelExistingBooking.isSelectable().get()) {
                setConcessionListType(3);
            }
            else if(radioButtonModelWithoutBooking.isSelectable().get()) {
                setConcessionListType(1);
            }
            else if(radioButtonModelPickupCounter.isSelectable().get()) {
                setConcessionListType(2);
            }
            else {
                Logger.d("we should not have this delivery selection ");
            }
        }
        else {
            // Example: stored mode 2 selects counter pickup, while stored mode 1 selects in-seat
            // without booking, never the next-booking item, because type 3 is only reached through
            // the branch above.
            setConcessionListType(concessionDeliveryMode);
        }
    }

    @SuppressLint("Range")
    private void showRetryMessage(TaskSuccessState state) {
        int messageId;

        // Server and bad-data failures get the generic message; network failures and every other
        // state get the connectivity message.
        switch (state) {
            case FailedServerError:
            case FailedBadData:
                messageId = R.string.genericLoadDataErrorMessage;
                break;
            case FailedNetworkError:
            default:
                messageId = R.string.connectivityErrorMessage;
                break;
        }

        // The retry action calls onRetry, which reloads with the full loading indicator and with
        // cancel set to false.
        final BindingSnackbar snackbar = BindingSnackbar.builder(messageId, 0)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRetry();
                    }
                })
                .build();

        this.snackbar.set(snackbar);
    }


    /**
     * Keeps bookings that are not concession-only, belong to the order's cinema, are not collected
     * and have at least one session. It then returns the one whose first session has the earliest
     * showtime, or null if none remain.
     */
    final Booking filterNextLogicalBooking(List<Booking> allBookings) {
        Booking nextLogicalBooking = null;

        final String currentCinemaId = orderState.getCinemaId().getValue();

        List<Booking> movieBookings = new ArrayList<>();
        for (Booking booking : allBookings) {
            Cinema cinema = booking.getCinema();
            String cinemaId = cinema == null ? null : cinema.getId();

            boolean isMovieBooking = !booking.isConcessionOnlyBooking();
            // TextUtils.equals treats two nulls as equal, so a booking with no cinema matches when
            // the order has no cinema id either.
            boolean sameCinema = TextUtils.equals(cinemaId, currentCinemaId);
            boolean notCollected = !bookingCollectionSerice.isCollected(booking);
            // The non-empty sessions check is what lets the comparator below read sessions.get(0)
            // without going out of range.
            if (isMovieBooking && sameCinema && notCollected && !booking.sessions.isEmpty()) {
                movieBookings.add(booking);
            }
        }

        // Ascending by first showtime: for bookings at 19:00 and 14:00, the 14:00 one ends up
        // first and is returned.
        Collections.sort(movieBookings, new Comparator<Booking>() {
            @Override
            public int compare(Booking booking1, Booking booking2) {
                return booking1.sessions.get(0).getShowtime().compareTo(booking2.sessions.get(0).getShowtime());
            }
        });

        if (!movieBookings.isEmpty()) {
            nextLogicalBooking = movieBookings.get(0);
        }
        return nextLogicalBooking;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows the refreshing indicator instead of the loading one; both kinds of
        // reload pass cancel as false.
        reload(true);
    }

    public void onRetry() {
        reload(false);
    }

    private void reload(boolean fromPullToRefresh) {
        loadData(false, fromPullToRefresh);
    }

}

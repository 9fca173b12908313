/*
 * Holds the single in-progress cinema order (cinema, film, session, customer, card, seats,
 * tickets, concessions, booking fee and running totals) and announces changes on the event bus.
 * Most fields are VolatileState wrappers that reset() builds afresh, and both the constructor and
 * newOrder() call it, so every getter relies on reset() having run at least once. States built
 * with orderStateChangedListener post an OrderStateChangedEvent when they report a new value,
 * while ticket, concession and booking-fee changes recompute the totals in calculateOrderTotal()
 * and then post total events. Every bus post is queued on a main-looper Handler. The user session
 * id sits outside the order: it is cached in a field, backed by shared preferences and generated
 * on demand.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ConcessionsChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateResetEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderTotalChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.models.WalletCard.WalletCardType;
import nz.co.garlerex.android.movie.abc.purchaseflow.ISavedPurchaseFlowStateProvider.SavedPurchaseFlowState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ValidateVoucherNotification;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;
import nz.co.garlerex.android.movie.abc.utils.Now;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.DeviceIdGenerator;
import org.joda.time.DateTime;

/**
 * This is a storage area for a current "Order".
 */
public class OrderState implements UserSessionProvider {
    /**
     * The preferences file is named after the fully qualified class name, so the stored session id
     * is shared by every instance and is untouched by reset().
     */
    private static final String PREFERENCES_FILE_NAME = OrderState.class.getName();
    private static final String KEY_USER_SESSION_ID = "userSessionId";

    /**
     * Package-private so the anonymous listeners can post through it; all posts from this class go
     * through getMainLooperHandler() rather than straight onto the bus.
     */
    final BusInterface bus;
    private final SeatingData seatingData;
    private final DataProvider dataProvider;
    final SelectedConcessions selectedConcessions;

    /**
     * Shared by most states created in reset(). It hops to the main looper so subscribers get
     * OrderStateChangedEvent on the UI thread, whatever thread set the value.
     */
    private final VolatileState.ValueChangeListener orderStateChangedListener = new VolatileState.ValueChangeListener() {
        @Override
        public void onNewValue(Object value) {
            getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    bus.post(new OrderStateChangedEvent());
                }
            });
        }
    };

    /**
     * In-memory copy of the session id; reset() sets it to null and getUserSessionId(Context)
     * refills it from preferences or a newly generated id.
     */
    private String mUserSessionId;
    /**
     * Each VolatileState is replaced by reset() and stays null until then; callers reach them
     * through getters that first fill in a default value.
     */
    private VolatileState<String> cinemaId;
    private VolatileState<String> filmId;
    private VolatileState<Boolean> prompted3DGlassesAlready;
    private VolatileState<Boolean> mCustomerPopulatedThroughLoyaltyAlready;
    private VolatileState<String> mOrderComment;
    private VolatileState<String> mIndexingSessionId;
    private VolatileState<DateTime> mOrderTimeout;
    private VolatileState<String> mTicketingSessionId;
    private VolatileState<String> mCustomerFirstName;
    private VolatileState<String> mCustomerLastName;
    private VolatileState<String> mCustomerEmail;
    private VolatileState<String> mCustomerPhoneNumber;
    private VolatileState<String> mCardName;
    private VolatileState<String> mCreditCardNumber;
    private VolatileState<String> mLoyaltyGiftCardNumber;
    private VolatileState<String> mCardExpiryMonth;
    private VolatileState<String> mCardExpiryYear;
    private VolatileState<String> mCardSecurity;
    private VolatileState<String> mZipCode;
    private VolatileState<String> mBookingId;
    private VolatileState<SelectedSeats> mSelectedSeats;
    private VolatileState<SelectedTickets> mSelectedTickets;
    private VolatileState<Integer> concessionDeliveryMode;
    private VolatileState<Integer> mBookingFeeCents;
    private VolatileState<Boolean> mSaveCardToWallet;
    private VolatileState<WalletCard> mWalletCard;
    private VolatileState<DateTime> mCurrentlySelectedDate;
    private VolatileState<String> mLinkingBookingId;
    private VolatileState<String> mLinkingBookingSessionId;

    /**
     * Written only by calculateOrderTotal(); getOrderSavingsCents() derives the discount from the
     * difference between the two cent totals.
     */
    private int mOrderTotalCents;
    private int mOrderUndiscountedTotalCents;
    private double mOrderTotalPoints;
    /**
     * Wizard position and page names belong to the order, so reset() zeroes the index and swaps in
     * a new empty list.
     */
    private int mLastViewedWizardPageIndex;
    private float mLoyaltyPointsSpent;
    private ArrayList<String> mCurrentWizardPageNames;
    /**
     * Unlike most fields, reset() does not touch the flow type, so it carries over into the next
     * order until setCurrentFlowType() is called again.
     */
    private StateMachineFlowType stateMachineFlowType;
    private List<Seat> mConfirmedSeatsInOrder;
    private SavedPurchaseFlowState savedPurchaseFlowState;
    /**
     * Created lazily by getMainLooperHandler(); never read directly.
     */
    private Handler _mainLoopHandler;


    /**
     * Injected constructor; it wires listeners and then builds the initial empty order.
     */
    @Inject
    public OrderState(BusInterface bus, SeatingData seatingData, DataProvider dataProvider, SelectedConcessions selectedConcessions) {
        this.bus = bus;
        // Registering makes the @Subscribe method on this object receive bus events.
        this.bus.register(this);
        this.seatingData = seatingData;
        this.dataProvider = dataProvider;
        this.selectedConcessions = selectedConcessions;

        // Concession totals feed into the order totals, so any concession selection change
        // recalculates them and then posts the total, state and concessions events.
        selectedConcessions.addSelectionChangeListener(new SelectedConcessions.SelectionChangeListener() {
            @Override
            public void onSelectionChange() {
                calculateOrderTotal();
                notifyTotalChanged();
                notifyConcessionsChanged();
            }
        });
        // Must come last: until reset() runs every VolatileState field is null, and any getter
        // would throw when nonNullWorkingState reads its value.
        reset();
    }

    /**
     * Synchronized so concurrent first calls create only one Handler; binding it to the main
     * looper makes every posted Runnable run on the UI thread.
     */
    final synchronized Handler getMainLooperHandler() {
        if (_mainLoopHandler == null)
            _mainLoopHandler = new Handler(Looper.getMainLooper());
        return _mainLoopHandler;
    }

    /**
     * Will replace existing order
     * @return ongoing order for method chaining
     */
    public OrderState newOrder() {
        // Calls reset(true), so subscribers to OrderStateResetEvent are told to go back to the
        // wizard entry point.
        reset();
        return this;
    }

    /**
     * Copies the customer details into the order.
     * @param customerDetail details to absorb into the order
     * @return current order so you can chain method calls on it
     */
    public OrderState populateCustomerDetails(UserSettings customerDetail) {
        // Copies four fields from getCustomerDetail(); a null customerDetail or null detail object
        // throws before any field is set.
        getCustomerFirstName().setValue(customerDetail.getCustomerDetail().firstName);
        getCustomerLastName().setValue(customerDetail.getCustomerDetail().lastName);
        getCustomerEmail().setValue(customerDetail.getCustomerDetail().email);
        getCustomerPhoneNumber().setValue(customerDetail.getCustomerDetail().phone);
        return this;
    }

    public boolean orderInProgress() {
        // The getters default these ids to "", so a field never set counts as empty, and setting
        // either the cinema or the film is enough to mark an order in progress.
        return !StringUtils.isEmpty(getCinemaId().getValue()) || !StringUtils.isEmpty(getFilmId().getValue());
    }

    public boolean orderInProgressAndUserSelectedAtLeastOneTicketOrOneConcession() {

        // Tickets are checked before concessions; the loop returns as soon as one ticket type has
        // a count above zero.
        if(orderInProgress()) {
            for (TicketTracker tracker : getSelectedTickets().getValue().getSelectedTickets().values()) {
                if (tracker.getTicketCount() > 0)
                    return true;
            }
            if(selectedConcessions.anySelected())
                return true;
        }
        return false;
    }

    public void reset() {
        reset(true);
    }

    /**
     * The flag only travels in the OrderStateResetEvent; every other step below runs the same
     * whichever value is passed.
     */
    public void reset(final boolean shouldReturnToWizardEntryPoint) {

        // Seat selections held in SeatingData are cleared before the order's own states are
        // replaced.
        seatingData.resetAllSeatSelections();

        // Only the cached copy is dropped; the id in shared preferences stays, so the next
        // getUserSessionId() call reloads the same value.
        mUserSessionId = null;
        cinemaId = new VolatileState<>(orderStateChangedListener);
        filmId = new VolatileState<>(orderStateChangedListener);
        prompted3DGlassesAlready = new VolatileState<>(orderStateChangedListener);
        mCustomerPopulatedThroughLoyaltyAlready = new VolatileState<>(orderStateChangedListener);
        mOrderTimeout = new VolatileState<>(orderStateChangedListener);
        mOrderComment = new VolatileState<>(orderStateChangedListener);
        mIndexingSessionId = new VolatileState<>(orderStateChangedListener);

        // Each time a new SelectedTickets object is stored, a change listener is attached to that
        // object, so later ticket edits on it discard the chosen concessions, zero the booking fee
        // and recompute the totals.
        mSelectedTickets = new VolatileState<>(new VolatileState.ValueChangeListener<SelectedTickets>() {
            @Override
            public void onNewValue(SelectedTickets value) {
                value.addTicketChangeListener(new SelectedTickets.TicketChangeListener() {
                    @Override
                    public void onTicketChange() {
                        selectedConcessions.clear();
                        // A fee set for the earlier ticket choice is dropped whenever the tickets
                        // change.
                        getBookingFeeCents().setValue(0);
                        calculateOrderTotal();
                        // notifyTotalChanged() also posts OrderStateChangedEvent, so this path
                        // does not need the shared listener.
                        notifyTotalChanged();
                    }
                });
            }
        });
        concessionDeliveryMode = new VolatileState<>(orderStateChangedListener);
        // The booking fee has its own listener that recomputes the totals and posts total events.
        mBookingFeeCents = new VolatileState<>(new VolatileState.ValueChangeListener<Integer>() {
            @Override
            public void onNewValue(Integer value) {
                calculateOrderTotal();
                notifyTotalChanged();
            }
        });

        mCustomerFirstName = new VolatileState<>(orderStateChangedListener);
        mCustomerLastName = new VolatileState<>(orderStateChangedListener);
        mCustomerEmail = new VolatileState<>(orderStateChangedListener);
        mCustomerPhoneNumber = new VolatileState<>(orderStateChangedListener);
        mSelectedSeats = new VolatileState<>(orderStateChangedListener);
        mTicketingSessionId = new VolatileState<>(orderStateChangedListener);
        mCardName = new VolatileState<>(orderStateChangedListener);
        mCreditCardNumber = new VolatileState<>(orderStateChangedListener);
        mLoyaltyGiftCardNumber = new VolatileState<>(orderStateChangedListener);
        mCardExpiryMonth = new VolatileState<>(orderStateChangedListener);
        mCardExpiryYear = new VolatileState<>(orderStateChangedListener);
        mCardSecurity = new VolatileState<>(orderStateChangedListener);
        mZipCode = new VolatileState<>(orderStateChangedListener);
        mBookingId = new VolatileState<>(orderStateChangedListener);
        mSaveCardToWallet = new VolatileState<>(orderStateChangedListener);
        mWalletCard = new VolatileState<>(orderStateChangedListener);
        mCurrentlySelectedDate = new VolatileState<>(orderStateChangedListener);
        mLinkingBookingId = new VolatileState<>(orderStateChangedListener);
        mLinkingBookingSessionId = new VolatileState<>(orderStateChangedListener);

        // The cent totals are zeroed directly here rather than through calculateOrderTotal().
        mOrderTotalCents = 0;
        mOrderUndiscountedTotalCents = 0;
        mLastViewedWizardPageIndex = 0;
        mLoyaltyPointsSpent = 0f;
        mCurrentWizardPageNames = new ArrayList<>();
        mConfirmedSeatsInOrder = new ArrayList<>();
        // Concessions are cleared after the totals are zeroed, so any totals the selection
        // listener recomputes here come from an empty concession list.
        selectedConcessions.clear();

        savedPurchaseFlowState = null;

        // Both events are posted later on the main thread, reset first and then state-changed, so
        // subscribers see the reset flag before the general change.
        getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                bus.post(new OrderStateResetEvent(shouldReturnToWizardEntryPoint));
                bus.post(new OrderStateChangedEvent());
            }
        });
    }

    /**
     * This getter and the ones below return the live state, not a copy; a caller's setValue on it
     * changes the order and runs that state's listener.
     */
    public VolatileState<String> getCinemaId() {
        return nonNullWorkingState(cinemaId, "");
    }

    public VolatileState<String> getFilmId() {
        return nonNullWorkingState(filmId, "");
    }

    public VolatileState<Boolean> prompted3DGlassesAlready() {
        return nonNullWorkingState(prompted3DGlassesAlready, false);
    }

    public VolatileState<Boolean> isCustomerPopulatedThroughLoyaltyAlready() {
        return nonNullWorkingState(mCustomerPopulatedThroughLoyaltyAlready, false);
    }

    public VolatileState<DateTime> getOrderTimeoutDateTime() {
        // The default is null, so this is the only getter here whose state may still hold null
        // after the call.
        return nonNullWorkingState(mOrderTimeout, null);
    }

    public VolatileState<String> getOrderComment() {
        return nonNullWorkingState(mOrderComment, "");
    }

    public VolatileState<String> getTicketingSessionId() {
        return nonNullWorkingState(mTicketingSessionId, "");
    }

    public VolatileState<String> getIndexingSessionId() {
        return nonNullWorkingState(mIndexingSessionId, "");
    }

    /**
     * The user session id is read from the shared preferences {@link #PREFERENCES_FILE_NAME}.
     * Note that we will generate a user session id in {@link #getUserSessionId(Context)} and store
     * it in shared preferences if we have to
     *
     * @return the user session id
     */
    @Override
    public String getUserSessionId() {
        // Uses the application instance from VistaApplication.getCurrent() as the Context for
        // preferences and device id lookup.
        return getUserSessionId(VistaApplication.getCurrent());
    }

    @Override
    public void resetUserSession() {
        // Writing null clears both the stored and cached ids, so the next getUserSessionId()
        // generates and saves a new one.
        putUserSessionId(VistaApplication.getCurrent(), null);
    }

    @Subscribe
    public void onValidateVoucherNotification(ValidateVoucherNotification notification) {
    }

    private void putUserSessionId(Context context, String userSessionId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background; the field is set right away so reads in this
        // process see the new value at once.
        preferences.edit().putString(KEY_USER_SESSION_ID, userSessionId).apply();
        mUserSessionId = userSessionId;
    }

    /**
     * Returns the cached user session id, falling back to the shared preferences,
     * and generating and storing a new one when both are null/blank.
     *
     * @param context this is used to access / read from the shared preferences
     * @return the mUserSessionId in OrderState or the mUserSessionId in the shared preferences
     */
    private String getUserSessionId(Context context) {
        // Lookup order: cached field, then shared preferences (missing key gives ""), then a newly
        // generated id that is saved for next time.
        if (StringUtils.isEmpty(mUserSessionId)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            mUserSessionId = preferences.getString(KEY_USER_SESSION_ID, "");


            if (StringUtils.isEmpty(mUserSessionId)) {
                // Reached only when both the cache and preferences are empty, so an id already
                // saved is reused across orders and app restarts.
                mUserSessionId = generateUserSessionId(context);
                putUserSessionId(context, mUserSessionId);
            }

        }

        return mUserSessionId;
    }

    /** Device id followed by 16 random digits, upper-cased. */
    private String generateUserSessionId(Context context) {
        // The device-derived prefix comes from DeviceIdGenerator using the context's content
        // resolver.
        String deviceId = DeviceIdGenerator.deriveDeviceId(context, context.getContentResolver());
        long randomId = new SecureRandom().nextLong();
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        // With maximum and minimum both 16 and no grouping, the number always prints as exactly 16
        // digits: 42 becomes 0000000000000042, and 1234567890123456789 keeps only its low 16
        // digits, 4567890123456789.
        numberFormat.setMaximumIntegerDigits(16);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumIntegerDigits(16);
        // The default locale is applied to upper-casing the combined device id and digits.
        return (deviceId + numberFormat.format(Math.abs(randomId))).toUpperCase(Locale.getDefault());
    }


    /**
     * An unset booking fee reads as 0 cents, so the totals that add the fee need no null check.
     */
    public VolatileState<Integer> getBookingFeeCents() { return nonNullWorkingState(mBookingFeeCents, 0);}

    public VolatileState<String> getCustomerFirstName() {

        return nonNullWorkingState(mCustomerFirstName, "");


    }

    public VolatileState<String> getCustomerLastName() {

        return nonNullWorkingState(mCustomerLastName, "");

    }

    public VolatileState<String> getCustomerEmail() {

        return nonNullWorkingState(mCustomerEmail, "");

    }

    public VolatileState<String> getCustomerPhoneNumber() {

        return nonNullWorkingState(mCustomerPhoneNumber, "");

    }

    public VolatileState<String> getCardName() {

        return nonNullWorkingState(mCardName, "");

    }

    public VolatileState<String> getCreditCardNumber() {

        return nonNullWorkingState(mCreditCardNumber, "");

    }

    public VolatileState<String> getLoyaltyGiftCardNumberNumber() {

        return nonNullWorkingState(mLoyaltyGiftCardNumber, "");

    }

    public VolatileState<String> getCardExpiryMonth() {

        return nonNullWorkingState(mCardExpiryMonth, "");

    }

    public VolatileState<String> getCardExpiryYear() {

        return nonNullWorkingState(mCardExpiryYear, "");

    }

    public VolatileState<String> getCardSecurity() {

        return nonNullWorkingState(mCardSecurity, "");

    }

    public VolatileState<String> getZipCode() {

        return nonNullWorkingState(mZipCode, "");

    }

    public VolatileState<SelectedSeats> getSelectedSeats() {
        // An empty SelectedSeats is stored the first time the seats are read after a reset.
        return nonNullWorkingState(mSelectedSeats, new SelectedSeats());
    }

    public VolatileState<SelectedTickets> getSelectedTickets() {
        // Ticket data is fetched and a default SelectedTickets is built on every call, but the
        // default is only stored when the state holds null.
        TicketData ticketData = dataProvider.getTicketData();
        return nonNullWorkingState(mSelectedTickets, new SelectedTickets(ticketData));
    }

    public VolatileState<Integer> getConcessionDeliveryMode() { return nonNullWorkingState(concessionDeliveryMode, 0); }

    public boolean hasSelectedTickets() {
        // Vouchers count towards the total here, so a voucher-only selection still counts as
        // having tickets.
        return getSelectedTickets().getValue().getTotalCountIncludingVouchers() > 0;
    }

    public VolatileState<String> getBookingId() {
        return nonNullWorkingState(mBookingId, "");
    }

    public VolatileState<Boolean> getSaveCardToWallet(){ return nonNullWorkingState(mSaveCardToWallet, false);}

    /**
     * The default wallet card is of type NotAvailable with its other three values null.
     */
    public VolatileState<WalletCard> getWalletCard(){ return nonNullWorkingState(mWalletCard, new WalletCard(WalletCardType.NotAvailable, null, null, null)); }

    /**
     * The default is the time of the first read after a reset; it is stored, so later reads return
     * that same time until it is set again.
     */
    public VolatileState<DateTime> getCurrentlySelectedDate(){ return nonNullWorkingState(mCurrentlySelectedDate, Now.get()); }

    /* Sets the given default value on the state if it currently holds null,
    * so getters never hand out a state with a null value. */
    private <T> VolatileState<T> nonNullWorkingState(VolatileState<T> state, T defaultValue) {
        // The default is written into the state rather than just returned, so later reads get the
        // same value; the state itself must not be null, which only holds after reset() has run.
        if (state.getValue() == null ) {
            state.setValue(defaultValue);
        }
        return state;
    }

    /** Subtotal in cents of all tickets and concessions ordered */
    public int getOrderTotalCents() {
        // Excludes the booking fee; see getOrderTotalWithBookingFeeCents() for the fee-inclusive
        // amount.
        return mOrderTotalCents;
    }

    /** Subtotal in cents of all tickets and concessions ordered, removing all discounts */
    public int getOrderUndiscountedTotalCents() {
        return mOrderUndiscountedTotalCents;
    }

    public int getOrderSavingsCents() {
        // For example an undiscounted total of 3800 and a discounted total of 3200 gives savings
        // of 600 cents.
        return mOrderUndiscountedTotalCents - mOrderTotalCents;
    }

    public double getOrderTotalPoints() {
        return mOrderTotalPoints;
    }

    public int getLastViewedWizardPageIndex() {
        return mLastViewedWizardPageIndex;
    }

    public void setLastViewedWizardPageIndex(int lastViewedWizardPageIndex) {
        mLastViewedWizardPageIndex = lastViewedWizardPageIndex;
    }

    public ArrayList<String> getCurrentWizardPageNames() {
        // The live list is returned, so callers edit the order's page names in place until reset()
        // replaces the list.
        return mCurrentWizardPageNames;
    }

    public int getOrderTotalWithBookingFeeCents() {
        // Adds the fee from its state, which defaults to 0: a 3200 cent order with a 150 cent fee
        // gives 3350.
        return mOrderTotalCents + getBookingFeeCents().getValue();
    }

    public int getOrderTotalWithBookingFeeInCents() {
        return mOrderTotalCents + getBookingFeeCents().getValue();
    }

    public float getLoyaltyPointsSpent() {
        return mLoyaltyPointsSpent;
    }

    public void setLoyaltyPointsSpent(float loyaltyPointsSpent) {
        mLoyaltyPointsSpent = loyaltyPointsSpent;
    }

    /**
     * Sums the ticket trackers and then adds the concession sums. Example: two tickets with user
     * price 1200 and list price 1500, plus concessions costing 800 at both prices, give a total of
     * 3200 and an undiscounted total of 3800.
     */
    final void calculateOrderTotal() {
        final int costInCents;
        final int retailCostInCents;
        final double pointsCost;
        final Iterator<TicketTracker> iter = getSelectedTickets().getValue().getSelectedTickets().values().iterator();
        int _costInCents = 0;
        int _retailCostInCents = 0;
        double _pointsCost = 0;

        while(iter.hasNext()){
            final TicketTracker ticketTracker = iter.next();
            // The user price is the discounted figure; PriceInCents is the list price that feeds
            // the undiscounted total.
            _costInCents += ticketTracker.getType().getUserPriceInCents() * ticketTracker.getTicketCount();
            _retailCostInCents += (ticketTracker.getType().PriceInCents * ticketTracker.getTicketCount());
            // Ticket types without a loyalty points cost add nothing to the points total.
            if(ticketTracker.getType().LoyaltyPointsCost != null) {
                _pointsCost += ticketTracker.getType().LoyaltyPointsCost * ticketTracker.getTicketCount();
            }
        }
        // Concession sums are taken as SelectedConcessions reports them and added on top of the
        // ticket sums.
        costInCents = _costInCents + selectedConcessions.getTotalCostInCents();
        retailCostInCents = _retailCostInCents + selectedConcessions.getRetailTotalCostInCents();
        pointsCost = _pointsCost + selectedConcessions.getTotalPointsCost();

        mOrderTotalCents = costInCents;
        mOrderUndiscountedTotalCents = retailCostInCents;
        mOrderTotalPoints = pointsCost;
    }


    final void notifyTotalChanged() {
        getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                // Total event first and then the general state event, both on the main thread.
                bus.post(new OrderTotalChangedEvent());
                bus.post(new OrderStateChangedEvent());
            }
        });

    }

    final void notifyConcessionsChanged() {
        getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                // Only the concessions event is posted here; callers pair it with
                // notifyTotalChanged() when totals are affected too.
                bus.post(new ConcessionsChangedEvent());
            }
        });

    }

    public void setCurrentFlowType(StateMachineFlowType flowType) {
        this.stateMachineFlowType = flowType;
    }

    public StateMachineFlowType getStateMachineFlowType() {
        return stateMachineFlowType;
    }

    public boolean isFoodAndDrinkFlow() {
        // True for both food-and-drink flows, including the one attached to an existing booking.
        return stateMachineFlowType == StateMachineFlowType.FoodAndDrink || stateMachineFlowType == StateMachineFlowType.FoodAndDrinkExistingBooking;
    }

    public boolean isFoodAndDrinkFromExistingBooking() {
        return stateMachineFlowType == StateMachineFlowType.FoodAndDrinkExistingBooking;
    }

    public List<Seat> getConfirmedSeatsInOrder() {
        // Returns the live list; reset() replaces it with a new empty list rather than clearing
        // this one.
        return mConfirmedSeatsInOrder;
    }

    public SavedPurchaseFlowState getSavedPurchaseFlowState() {
        return savedPurchaseFlowState;
    }

    public void setSavedPurchaseFlowState(SavedPurchaseFlowState savedPurchaseFlowState) {
        this.savedPurchaseFlowState = savedPurchaseFlowState;
    }

    public VolatileState<String> getLinkedBookingId() {
        // The linked booking id and its session id default to "" like the other string states.
        return nonNullWorkingState(mLinkingBookingId, "");
    }

    public VolatileState<String> getLinkingBookingSessionId() {
        return nonNullWorkingState(mLinkingBookingSessionId, "");
    }
}

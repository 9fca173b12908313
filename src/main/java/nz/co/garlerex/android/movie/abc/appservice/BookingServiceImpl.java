/*
 * Builds, stores, caches and fetches cinema bookings. A new booking is assembled from the current
 * order state, then the confirmed-order response adds identifiers, barcode and loyalty point
 * figures before it is written to BookingStorage. Reads go first through a key-value cache, then
 * through storage, and getBookings/getBooking may also call MobileApi. Those two calls share
 * in-flight promises through PromiseManager and report progress as GetBookingsNotification events
 * on the bus. Every write, delete or member login clears the booking cache entries. A timeout
 * started after each successful API load decides whether cached data may be served.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError;
import nz.co.garlerex.android.movie.abc.cache.CacheProvider;
import nz.co.garlerex.android.movie.abc.comparators.SeatComparator;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.BookingStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.BookingStoreUpdatedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.BookingDeliveryInfo;
import nz.co.garlerex.android.movie.abc.models.BookingSource;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Customer;
import nz.co.garlerex.android.movie.abc.models.DeliverySeat;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;
import nz.co.garlerex.android.movie.abc.predicates.MemberBookingPredicate;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetBookingsNotification;
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils;
import nz.co.garlerex.android.movie.abc.utils.Now;
import nz.co.garlerex.android.movie.abc.utils.Timeout;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;
import nz.co.garlerex.android.movie.mobileApi.models.BookingEntity;
import nz.co.garlerex.android.movie.mobileApi.models.GetBookingsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetSingleBookingRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;

import com.google.common.collect.Collections2;
import org.joda.time.DateTime;
import unnamed.ErrorLogger;
import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.MemberProfile;
import unnamed.SeatItem;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

/**
 * Registers itself on the bus in the constructor, so onLoyaltyMemberLoggedInEvent is called for
 * every login event for as long as the instance lives.
 */
public class BookingServiceImpl
    implements BookingService
{
    /**
     * Tag placed in every TaskState that postGetBookingsNotification builds, so subscribers can
     * tell these notifications apart from other tasks.
     */
    public static final String GET_BOOKINGS_SERVICE_CALL_TAG = "GetBookings";

    /**
     * Shared prefix of the per-booking keys; clearCache passes this prefix to removeItems together
     * with the list key.
     */
    private static final String CACHE_KEY_BOOKING_PREFIX = "B:";
    /**
     * Secondary key built from the cinema's loyalty code and the transaction number; with code "X"
     * and transaction 42 it formats to "B:X-42".
     */
    private static final String CACHE_KEY_BOOKING_BY_TXN_ID = CACHE_KEY_BOOKING_PREFIX + "%s-%d";
    /**
     * Key for one booking by its booking id, for example "B:" followed by the id;
     * getBookingDetailsForId reads it and cacheBooking writes it.
     */
    private static final String CACHE_KEY_BOOKING_BY_ID = CACHE_KEY_BOOKING_PREFIX + "%s";
    /**
     * Holds the full, unfiltered list loaded from storage; member filtering happens on each read
     * in getLoyaltyMemberBookings.
     */
    private static final String CACHE_KEY_BOOKINGS = "BOOKINGS";

    private final BookingStorage mBookingStorage;
    private final CinemaService mCinemaService;
    private final FilmService mFilmService;
    private final LoyaltyService mLoyaltyService;
    private final SessionData mSessionData;
    private final CacheProvider mCache;
    private final MobileApi mMobileApi;
    private final UserSessionProvider mUserSessionProvider;
    private final IOrderState mOrderState;
    final IBookingCollectionService bookingCollectionService;
    final MappingService mMappingService;
    final BusInterface mBus;
    /**
     * Cache freshness timer: started after each successful API load and stopped on member login;
     * isBookingsCacheValid needs it started and not yet timed out.
     */
    final Timeout mCacheTimeout;
    /**
     * Keeps promises keyed by request query, so repeated calls with the same key get the same
     * promise instead of a second API request.
     */
    private final PromiseManager mPromiseManager;
    private final ConnectivitySettings mConnectivitySettings;
    private final StringResources stringResources;
    private final OrderPricing orderPricing;

    private final UserSettings userSettings;
    private final TrackingService trackingService;


    @Inject
    public BookingServiceImpl(BookingStorage bookingStorage,
                              CinemaService cinemaService,
                              FilmService filmService,
                              LoyaltyService loyaltyService,
                              CacheProvider cache,
                              SessionData sessionData,
                              MobileApi mobileApi,
                              MappingService mappingService,
                              UserSessionProvider userSessionProvider,
                              BusInterface bus,
                              IOrderState orderState,
                              PromiseManager promiseManager,
                              TimeoutFactory timeoutFactory,
                              ConnectivitySettings connectivitySettings,
                              StringResources stringResources,
                              OrderPricing orderPricing,
                              IBookingCollectionService bookingCollectionService,
                              UserSettings userSettings,
                              TrackingService trackingService)
    {

        mBookingStorage = bookingStorage;
        mCinemaService = cinemaService;
        mFilmService = filmService;
        mLoyaltyService = loyaltyService;
        mCache = cache;
        mSessionData = sessionData;
        mMobileApi = mobileApi;
        mMappingService = mappingService;
        mUserSessionProvider = userSessionProvider;
        mBus = bus;
        mOrderState = orderState;
        mPromiseManager = promiseManager;
        mConnectivitySettings = connectivitySettings;
        this.stringResources = stringResources;
        this.orderPricing = orderPricing;
        this.bookingCollectionService = bookingCollectionService;
        this.userSettings = userSettings;
        this.trackingService = trackingService;

        // Registration has to happen here so the login subscriber below can stop the timer and
        // clear the cache.
        mBus.register(this);

        // The timer is created but not started, so isBookingsCacheValid returns false until the
        // first successful API load.
        mCacheTimeout = timeoutFactory.create();
    }

    /**
     * Returns a booking constructed from the contents of the order
     *
     * @return the booking
     */
    @Override
    public Booking getBookingFromOrderState()
    {
        // Builds a single-session booking purely from IOrderState and the cinema, film, session
        // and loyalty lookups; nothing is stored or cached here.
        Booking booking = new Booking();

        booking.sessions = new ArrayList<>(1);

        // The pricing totals are narrowed to int by cast, so a total outside int range would wrap.
        booking.bookingFeeCents = (int) orderPricing.getTotalFeeInCents();
        booking.totalPurchaseValueCents = (int) orderPricing.getOrderTotalInCentsIncludingFee();
        booking.totalSavingsInCents = (int) orderPricing.getOrderSavingsInCents();
        booking.creationTime = new DateTime();

        MemberProfile loyaltyMember = mLoyaltyService.getLoyaltyMember();
        if (loyaltyMember != null) {
            booking.loyaltyMemberId = loyaltyMember.MemberId;
        }

        // On the persistSuccessfulOrder path, getBookingFromOrderResponse overwrites earned,
        // redeemed and balance with values from the response.
        booking.loyaltyPointsEarned = -1.0;
        booking.loyaltyPointsRedeemed = mOrderState.getTotalPointsCost();
        booking.loyaltyPointsBalance = -1.0;

        booking.customer = mOrderState.getCustomerDetails();

        Session session = new Session();

        // The cinema lookup may give null; the separate booking.cinema lookup below is what
        // isBookingCorrupted checks.
        session.setCinema(mCinemaService.getCinemaForId(mOrderState.getSelectedCinemaId()));

        session.setFilm(mFilmService.getFilmForId(mOrderState.getSelectedFilmId()));

        String indexingSessionId = mOrderState.getIndexingSessionId();

        // Without an indexing session id, the session keeps only cinema, film, tickets and seats,
        // with no showtime, screen or ids.
        if (!StringUtils.isNullOrEmpty(indexingSessionId)) {
            Session sessionFromSessionIndex = mSessionData.getSessionForId(indexingSessionId);

            session.setShowtime(sessionFromSessionIndex.getShowtime());
            session.setEndTime(sessionFromSessionIndex.getEndTime());
            session.setScreenName(sessionFromSessionIndex.getScreenName());
            session.setID(sessionFromSessionIndex.getID());
            session.setSessionId(sessionFromSessionIndex.getSessionId());
            session.setDeliveryEndTime(sessionFromSessionIndex.getDeliveryEndTime());
            session.setIsAllocatedSeating(sessionFromSessionIndex.getIsAllocatedSeating());

            // Check if the order contains any deliverable seats.
            boolean hasDeliverableArea = false;
            // getIsDeliverable returns a Boolean, so a null is treated as not deliverable; one
            // deliverable seat is enough to set the flag.
            for (Seat seat : mOrderState.getConfirmedSeats()) {
                if (seat.getIsDeliverable() != null && seat.getIsDeliverable()) {
                    hasDeliverableArea = true;
                    break;
                }
            }
            session.setHasDeliverableArea(hasDeliverableArea);
        }

        booking.sessions.add(session);

        List<Ticket> tickets = new ArrayList<>();
        session.setTickets(tickets);

        // One Ticket per ticket type with a non-zero count; the user price becomes priceInCents
        // and the list price becomes undiscountedPriceInCents.
        Iterator<SelectedTickets.TicketTracker> ticketTrackerIterator =
                mOrderState.getSelectedTickets().getSelectedTickets().values().iterator();
        while (ticketTrackerIterator.hasNext()) {
            SelectedTickets.TicketTracker ticketTracker = ticketTrackerIterator.next();
            if (ticketTracker.getTicketCount() != 0) {
                Ticket ticket = Mapper.INSTANCE.map(ticketTracker.getType(), Ticket.class);
                ticket.priceInCents = ticketTracker.getType().getUserPriceInCents();
                ticket.undiscountedPriceInCents = ticketTracker.getType().PriceInCents;
                ticket.ticketCount = ticketTracker.getTicketCount();

                tickets.add(ticket);
            }
        }

        // Confirmed seats are used as given; only when there are none are the selected seats
        // converted and sorted with SeatComparator.
        List<Seat> seats = new ArrayList<>();
        session.setSeats(seats);
        seats.addAll(mOrderState.getConfirmedSeats());
        if (seats.isEmpty()) {
            List<SeatItem> selectedSeats = mOrderState.getSelectedSeats().getSelectedSeats();
            if (selectedSeats != null && !selectedSeats.isEmpty()) {
                for (SeatItem selectedSeat : selectedSeats) {
                    seats.add(new Seat(selectedSeat.SeatLabel, selectedSeat.AreaLabel, selectedSeat.RowLabel,
                            selectedSeat.SeatLabelExcludingRow, selectedSeat.IsDeliverable));
                }
                Collections.sort(seats, new SeatComparator());
            }
        }

        // When there are no tickets but a film is known, delivery info takes film, showtime and
        // screen, plus row and seat from the first seat in the list, if any.
        if (tickets.isEmpty() && session.getFilm() != null) {
            // it's food & drink only
            booking.deliveryInfo = new BookingDeliveryInfo(session.getFilm().getTitle(), session.getShowtime(),
                session.getScreenName(), null, null, null, null, null, null);

            if (!seats.isEmpty()) {
                booking.deliveryInfo.setRow(seats.get(0).getRowLabel());
                booking.deliveryInfo.setSeatNumber(seats.get(0).getSeatLabel());
            }
        }

        // Concessions come from the order's current selections; see buildListOfBookingConcessions
        // for how points and prices are set.
        booking.concessions = buildListOfBookingConcessions(mOrderState.getSelectedConcessions());


        booking.orderComment = mOrderState.getOrderComment();

        // The booking-level cinema is looked up again from the same selected cinema id; a null
        // here makes persistSuccessfulOrder discard the booking.
        booking.cinema = mCinemaService.getCinemaForId(mOrderState.getSelectedCinemaId());

        // A linked booking id is copied only for food and drink added to an existing booking.
        if (mOrderState.isFoodAndDrinkFromExistingBooking()) {
            booking.LinkedBookingId = mOrderState.getLinkedBookingId();
        }

        return booking;
    }

    /**
     * Maps each concession selection to one BookingConcession in selection order, copying
     * quantity, prices, points, delivery seats, comment and summary.
     */
    private List<BookingConcession> buildListOfBookingConcessions(SelectedConcessions selectedConcessions)
    {
        List<BookingConcession> bookingConcessions = new ArrayList<>();
        for (Selection selection : selectedConcessions.getSelections()) {

            BookingConcession concession = new BookingConcession();
            concession.quantityBooked = selection.getQuantity();

            concession.description = selection.getConcession().getDescription();
            concession.priceInCents = selection.getPriceInCents();

            // Per-unit points cost is total points over recognition quantity, for example 300
            // points with quantity 2 gives 150.0, and quantity 0 gives 0.0.
            int recognitionQuantity = selection.getRecognitionQuantity();

            // Avoid dividing by a zero recognition quantity
            concession.loyaltyPointsCost = recognitionQuantity > 0 ?
                selection.getPointsCost() / recognitionQuantity : 0.0;
            concession.totalLoyaltyPointsCost = selection.getPointsCost();

            concession.costInCents = selection.getCostInCents();

            // If there are no costs then set the price to Zero.
            if (concession.loyaltyPointsCost == 0. && concession.costInCents == 0) {
                // This discards the selection's price, so an item with a price of 500 but no
                // points cost and no cash cost is recorded at 0.
                concession.priceInCents = 0;
            }

            // deliverySeats stays null when the selection has none, and is an empty set only when
            // the selection returns an empty collection.
            if (selection.getDeliverySeats() != null) {
                concession.deliverySeats = new HashSet<>();

                for (SeatItem selectedSeat : selection.getDeliverySeats()) {
                    concession.deliverySeats
                        .add(new DeliverySeat(selectedSeat.RowLabel, selectedSeat.SeatLabelExcludingRow));
                }
            }

            concession.comment = selection.getComment();
            // The summary joins items with the item_separator string resource and ", " as the
            // second separator.
            concession.summary = selection.getSummary(this.stringResources.getString(R.string.item_separator), ", ");

            concession.itemId = selection.getConcession().getId();
            concession.purchaseType = selection.getConcession().getType().toString();

            int deliveryMode = selection.getConcession().getAvailableDeliveryMode();
            if (deliveryMode == 3) {
                // Mode 3 takes the delivery mode selected for the order
                deliveryMode = mOrderState.getConcessionDeliveryMode();
            }
            concession.deliveryOption = deliveryMode;
            bookingConcessions.add(concession);
        }
        return bookingConcessions;
    }

    @Override
    public Booking persistSuccessfulOrder(ConfirmOrderResponse confirmOrderResponse)
    {
        // If this booking id is already in the cache or storage, that record is returned and none
        // of the side effects below run: completed id, loyalty reload, saved contact details,
        // tracking.
        Booking existingBooking = getBookingDetailsForId(confirmOrderResponse.getOrderIdentifiers()
            .getVistaBookingId());
        if (existingBooking != null) {
            // there's already a record of this booking - return early
            return existingBooking;
        }

        // Built before reloadLoyaltyDetails is called, so the member balance read inside is the
        // pre-order balance used as the "old" balance.
        Booking bookingInfo = getBookingFromOrderResponse(confirmOrderResponse);

        bookingInfo.paymentTokenType = confirmOrderResponse.getPaymentTokenType();

        // The completed id, the loyalty reload, the saved contact details and the purchase
        // tracking all happen even when the booking is then rejected as corrupted.
        mOrderState.setCompletedBookingId(bookingInfo.vistaBookingId);
        mLoyaltyService.reloadLoyaltyDetails();

        // When order is completed this stores user's contact information (name, email, phone)
        // from the order's customer data in user settings as default value for later orders
        UserSettings.CustomerDetail customerDetail = new UserSettings.CustomerDetail();
        Customer customer = mOrderState.getCustomerDetails();
        customerDetail.firstName = customer.firstName;
        customerDetail.lastName = customer.lastName;
        customerDetail.email = customer.email;
        customerDetail.phone = customer.phone;
        userSettings.setCustomerDetail(customerDetail);

        trackingService.trackPurchaseSucceeded();

        // A booking with no cinema is not stored; the cache is cleared and the caller gets null,
        // not the built booking.
        if (isBookingCorrupted(bookingInfo)) {
            // Do not persist a corrupted booking's information such as:
            //   - missing cinema
            clearCache();
            return null;
        }
        storeBooking(bookingInfo);

        return bookingInfo;
    }

    private boolean isBookingCorrupted(Booking booking)
    {
        // Only a missing booking-level cinema counts as corrupt here.
        return booking.cinema == null;
    }

    /**
     * @param response The booking details as sent from the Vista Api
     * @return booking entity response
     */
    private Booking getBookingFromOrderResponse(ConfirmOrderResponse response)
    {
        // Merges response data into a booking from getBookingFromOrderState and works out loyalty
        // points. Both balances stay 0 when the response has no member balances, and the old
        // balance also stays 0 without a member profile.
        ConfirmOrderResponse.MemberBalance[] memberBalances = response.getMemberBalances();

        double newMemberBalance = 0;
        double oldMemberBalance = 0;

        if (memberBalances != null && memberBalances.length > 0) {
            ConfirmOrderResponse.MemberBalance memberBalance =
                MemberBalanceUtils.getDefaultMemberBalance(memberBalances);

            newMemberBalance = memberBalance != null ? memberBalance.getPointsRemaining() : 0;

            MemberProfile memberProfile = mLoyaltyService.getLoyaltyMember();
            if (memberProfile != null) {
                memberBalance = MemberBalanceUtils.getDefaultMemberBalance((memberProfile.BalanceList));
                oldMemberBalance = memberBalance != null ? memberBalance.getPointsRemaining() : 0;
            }
        }

        Booking bookingEntity = getBookingFromOrderState();
        bookingEntity.barcode = response.getBarcode();
        bookingEntity.bookingSource = BookingSource.LocalDevice.getValue();
        bookingEntity.loyaltyPointsBalance = newMemberBalance;
        // Redeemed points are reset because the order-state value set earlier is replaced by the
        // sum of the response's point costs below.
        bookingEntity.loyaltyPointsRedeemed = 0;
        bookingEntity.loyaltyPointsEarned = 0;
        bookingEntity.vistaBookingId = response.getOrderIdentifiers().getVistaBookingId();
        // A null booking number is stored as 0.
        bookingEntity.vistaBookingNumber = response.getOrderIdentifiers().getVistaBookingNumber() != null ?
            response.getOrderIdentifiers().getVistaBookingNumber() : 0;

        // The catch shows this getter can throw NumberFormatException; the transaction number then
        // falls back to 0 after logging.
        try {
            bookingEntity.vistaTransNumber = response.getOrderIdentifiers().getVistaTransNumber();
        }
        catch (NumberFormatException e) {
            Logger2.logException(e, "");
            bookingEntity.vistaTransNumber = 0;
        }

        // Work out the points earned and redeemed using the LoyaltyPointsCost details and deltas
        // for the member's loyalty balance.
        ConfirmOrderResponse.LoyaltyPointsCost[] loyaltyPointsCost = response.getLoyaltyPointsCost();
        if (loyaltyPointsCost != null) {
            for (ConfirmOrderResponse.LoyaltyPointsCost points : loyaltyPointsCost) {
                bookingEntity.loyaltyPointsRedeemed += points.getPoints();
            }
        }
        // Earned points are whatever the new balance exceeds old minus redeemed; for example old
        // 1000, redeemed 200, new 850 gives earned 50, while new 800 or less leaves earned at 0.
        if (oldMemberBalance - bookingEntity.loyaltyPointsRedeemed < newMemberBalance) {
            bookingEntity.loyaltyPointsEarned = newMemberBalance - (oldMemberBalance
                - bookingEntity.loyaltyPointsRedeemed);
        }
        return bookingEntity;
    }

    @Override
    public void storeBookings(List<Booking> bookings)
    {
        // A null list is ignored; otherwise storage is written first and the cache cleared, so the
        // next read reloads from storage.
        if (bookings != null) {
            mBookingStorage.store(bookings);

            clearCache();
        }
    }

    @Override
    public void storeBooking(Booking booking)
    {
        // Single-booking path through storeBookings, so it clears the cache the same way.
        List<Booking> entities = new ArrayList<>(1);
        entities.add(booking);
        storeBookings(entities);
    }

    /**
     * Clears old entries first, then caches each booking under its keys and the whole list under
     * the list key.
     */
    private void cacheBookings(List<Booking> bookings)
    {
        clearCache();

        for (Booking booking : bookings) {
            cacheBooking(booking);
        }

        mCache.setItem(CACHE_KEY_BOOKINGS, bookings);
    }

    /**
     * Caches one booking under its id key and, when the cinema has a loyalty code, under the
     * transaction key as well. It also hands the session films and cinemas to their services when
     * those services do not already know them. Passing null throws IllegalArgumentException.
     */
    private void cacheBooking(Booking booking)
    {
        if (booking == null) {
            throw new IllegalArgumentException("Booking must be supplied");
        }

        mCache.setItem(String.format(CACHE_KEY_BOOKING_BY_ID, booking.vistaBookingId), booking);

        if (booking.sessions != null) {
            for (Session session : booking.sessions) {
                Film film = session.getFilm();
                if (film != null) {
                    if (mFilmService.getFilmForId(film.getId()) == null) {
                        mFilmService.cacheFilm(film);
                    }
                }

                Cinema cinema = session.getCinema();
                if (cinema != null) {
                    if (mCinemaService.getCinemaForId(cinema.getId()) == null) {
                        mCinemaService.cacheCinema(cinema);
                    }
                }
            }
        }

        Cinema cinema = booking.cinema;
        if (cinema != null) {
            if (mCinemaService.getCinemaForId(cinema.getId()) == null) {
                mCinemaService.cacheCinema(cinema);
            }
        }

        Cinema bookingCinema = booking.getCinema();
        if (bookingCinema != null && !StringUtils.isNullOrEmpty(bookingCinema.getLoyaltyCode())) {
            mCache.setItem(String.format(CACHE_KEY_BOOKING_BY_TXN_ID, bookingCinema.getLoyaltyCode(),
                booking.vistaTransNumber),
                booking);
        }
    }

    /**
     * @param bookingId Vista booking guid
     * @return booking
     */
    @Override
    public Booking getBookingDetailsForId(String bookingId)
    {
        // A null id returns null without touching cache or storage; a cache miss falls back to
        // storage and caches what storage returns.
        Booking booking;

        if (bookingId == null) {
            booking = null;
        }
        else {
            booking = (Booking) mCache.getItem(String.format(CACHE_KEY_BOOKING_BY_ID, bookingId));

            if (booking == null) {
                booking = mBookingStorage.loadBookingDetailsForId(bookingId);

                if (booking != null) {
                    cacheBooking(booking);
                }
            }
        }

        return booking;
    }

    private List<Booking> retrieveBookings()
    {
        // An empty cached list counts as a miss, so with no bookings every read goes back to
        // storage.
        List<Booking> bookingEntities = (List<Booking>) mCache.getItem(CACHE_KEY_BOOKINGS);

        if (bookingEntities == null || bookingEntities.isEmpty()) {
            bookingEntities = mBookingStorage.loadBookings();
            cacheBookings(bookingEntities);
        }

        return bookingEntities;
    }

    private List<Booking> getAnonymousMemberBookings()
    {
        return retrieveBookings();
    }

    private List<Booking> getLoyaltyMemberBookings()
    {
        // Collections2.filter returns a live filtered view, which is copied into a new ArrayList
        // before it is returned.
        List<Booking> allBookings = retrieveBookings();
        Collection<Booking> memberBookings = Collections2
            .filter(allBookings, new MemberBookingPredicate(mLoyaltyService.getLoyaltyMemberId()));

        // Convert to List and return that
        return new ArrayList<>(memberBookings);
    }

    /**
     * Deletes stored bookings.
     *
     * @param loyaltyMemberId   delete bookings associated with this member Id
     * @param shouldDeleteSaved passed on to the booking storage
     */
    @Override
    public void deleteMemberBookings(String loyaltyMemberId, boolean shouldDeleteSaved)
    {
        // Cache is cleared before the storage delete, so no read path keeps serving the deleted
        // bookings from cache.
        clearCache();
        mBookingStorage.deleteMemberBookings(loyaltyMemberId, shouldDeleteSaved);
    }

    /**
     * Wraps status, start time and bookings in a TaskState tagged GetBookings and posts it on the
     * bus.
     */
    final void postGetBookingsNotification(TaskSuccessState status, List<Booking> bookings, long serviceStartUnixTimestamp)
    {
        TaskState state = new TaskState(GET_BOOKINGS_SERVICE_CALL_TAG, status, serviceStartUnixTimestamp);
        mBus.post(new GetBookingsNotification(state, bookings));
    }

    private GetBookingsRequest createGetBookingsRequest()
    {
        GetBookingsRequest request = new GetBookingsRequest();

        // Only the user session id goes into the request, so the promise key in getBookings
        // changes only with that session id.
        request.setUserSessionId(mUserSessionProvider.getUserSessionId());

        return request;
    }

    /**
     * Drops both the per-booking entries and the full list; every write path and login go through
     * here.
     */
    private void clearCache()
    {
        mCache.removeItems(CACHE_KEY_BOOKING_PREFIX);
        mCache.removeItems(CACHE_KEY_BOOKINGS);
    }

    @Override
    public Promise<List<Booking>, DataLoadError<List<Booking>>, TaskSuccessState> getBookings(final boolean force)
    {
        Logger2.log("Get bookings");

        final GetBookingsRequest request = createGetBookingsRequest();

        // A pending request for the same query is shared
        final String key = "bookings" + request.toUrlQueryString();

        // A stored promise is returned before any Started notification is posted for this call.
        if (mPromiseManager.contains(key)) {
            return mPromiseManager.get(key);
        }

        // Send the start notification
        final long jobStartTime = Now.get().getMillis();
        postGetBookingsNotification(TaskSuccessState.Started, null, jobStartTime);
        final Deferred<List<Booking>, DataLoadError<List<Booking>>, TaskSuccessState> deferred = new DeferredObject<>();

        // The cache survives only when force is true and the timer is valid; with force false it
        // is always cleared, so the read below reloads from storage.
        if (!force || !isBookingsCacheValid()) {
            clearCache();
        }

        // Do we need user authentication?
        final boolean needsAuthentication = mLoyaltyService.isMemberLoggedIn();

        // The local path is taken when force is true or no member is logged in.
        if (force || !needsAuthentication) {
            List<Booking> cachedBookings = getBookingsFromCache();

            // A logged-in member needs a non-empty and still valid cache to be served from it
            boolean hasValidCache = !(cachedBookings.isEmpty() && needsAuthentication
                || (needsAuthentication && !isBookingsCacheValid()));

            // Promises resolved from local data return before mPromiseManager.add, so they are
            // never stored for sharing.
            if (hasValidCache) {
                // Resolve with either an empty list of bookings or valid cached
                deferred.resolve(cachedBookings);

                postGetBookingsNotification(TaskSuccessState.Finished, cachedBookings, Now.get().getMillis());
                return deferred.promise();
            }
        }

        Logger2.log("Get bookings from API");

        deferred.notify(TaskSuccessState.Started);

        // Both callbacks run on the UI thread. The done callback maps, stores and re-reads the
        // bookings; the fail callback rejects with the local fallback.
        mMobileApi.getBookings(request)
            .done(new AndroidDoneCallback<List<BookingEntity>>()
            {
                @Override
                public void onDone(List<BookingEntity> apiBookings)
                {
                    deferred.notify(TaskSuccessState.Running);

                    if (apiBookings != null) {
                        Logger2.log("Got %d bookings", apiBookings.size());

                        // If mapping any entity throws, nothing is stored, the promise is rejected
                        // with null and FailedBadData is posted.
                        List<Booking> domainBookings = new ArrayList<>();

                        try {
                            for (BookingEntity entity : apiBookings) {
                                domainBookings.add(mMappingService.mapBooking(entity));
                            }
                        }
                        catch (Exception e) {
                            ErrorLogger.logException(e);

                            // Failed to map data provided by API
                            deferred.reject(null);

                            // Post non-success to the bus
                            postGetBookingsNotification(TaskSuccessState.FailedBadData, null, jobStartTime);

                            return;
                        }

                        // Set the collectionDate if the API didn't provide a value
                        tryLoadMissingCollectedDates(domainBookings);

                        // storeBookings clears the cache, so the getBookingsFromCache call below
                        // reloads from storage, filtered for a logged-in member.
                        storeBookings(domainBookings);

                        // Start or reset the cacheProvider timeout
                        mCacheTimeout.start();

                        // Our cache has been updated so we read bookings from it to ensure we are returning the same content to consumers
                        List<Booking> bookings = getBookingsFromCache();

                        mBus.post(new BookingStoreUpdatedEvent(this, bookings));

                        // Resolve the overall operation
                        deferred.notify(TaskSuccessState.Finished);
                        deferred.resolve(bookings);

                        // Send the finished notification now we have the data
                        postGetBookingsNotification(TaskSuccessState.Finished, bookings, jobStartTime);
                    }
                    else {
                        // No API data so no local storage to update

                        // Resolve the overall operation as failed
                        deferred.reject(null);

                        // Post non-success to the bus
                        postGetBookingsNotification(TaskSuccessState.FailedBadData, null, jobStartTime);
                    }
                }

                @Override
                public AndroidExecutionScope getExecutionScope()
                {
                    return AndroidExecutionScope.UI;
                }
            })
            .fail((VolleyError error) -> {
                // A network failure still gives callers local bookings inside DataLoadError, and
                // the posted status is derived from the Volley error.
                Logger2.logError("Error getting bookings");

                // Load our bookings from db and/or cache
                List<Booking> bookings = getBookingsFromCache();

                Logger2.log("Fallback to %d cached bookings", bookings.size());

                // Reject with both the locally available bookings and the error itself
                deferred.reject(new DataLoadError<>(error, bookings));

                // Post non-success to the bus
                final TaskSuccessState status = TaskSuccessState.from(error);
                postGetBookingsNotification(status, bookings, jobStartTime);
            });

        // Save/update the promise
        mPromiseManager.add(key, deferred.promise());
        return deferred.promise();
    }

    /**
     * Fills in the collected date of bookings that have none
     */
    final void tryLoadMissingCollectedDates(List<Booking> bookings)
    {
        // Only bookings with a null collectedDate are filled in; dates the API supplied are kept.
        for (Booking booking : bookings) {

            if (booking.collectedDate == null) {

                booking.collectedDate = bookingCollectionService.getCollectedDate(booking);

            }
        }
    }

    /**
     * Checks if the CacheProvider for bookings is valid
     *
     * @return TRUE if valid, FALSE if not
     */
    private boolean isBookingsCacheValid()
    {
        // Needs both a started timer and one that has not run past the configured data refresh
        // minutes; a stopped or never-started timer is invalid.
        return mCacheTimeout.hasStarted() && !mCacheTimeout.hasTimedOut(mConnectivitySettings.getDataRefreshMinutes());
    }

    /**
     * Return either anonymous user bookings or loyalty bookings based on current auth status
     */
    final List<Booking> getBookingsFromCache()
    {
        // Logged-in members get only bookings matching their member id; others get every stored
        // booking.
        return mLoyaltyService.isMemberLoggedIn() ? getLoyaltyMemberBookings() : getAnonymousMemberBookings();
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent loyaltyMemberLoggedInEvent)
    {
        // Bookings could be anonymous to start with, and switch to member, we need to stop our
        // current cache timer
        mCacheTimeout.stop();
        clearCache();
    }

    @Override
    public Promise<Booking, DataLoadError<Booking>, TaskSuccessState> getBooking(final String vistaBookingId,
        final String accessCode,
        final boolean force)
    {
        Logger2.log("Get bookings");

        // The key includes the booking id and the request query, so different access codes for the
        // same booking do not share a promise.
        final GetSingleBookingRequest request = new GetSingleBookingRequest(mUserSessionProvider.getUserSessionId(),
            accessCode);

        // A pending request for the same query is shared
        final String key = "booking:" + vistaBookingId + ":" + request.toUrlQueryString();

        if (mPromiseManager.contains(key)) {
            return mPromiseManager.get(key);
        }

        // Send the start notification
        final long jobStartTime = Now.get().getMillis();
        // Reuses the GetBookings tag, so list subscribers also receive this single-booking start
        // notification.
        postGetBookingsNotification(TaskSuccessState.Started, null, jobStartTime);
        final Deferred<Booking, DataLoadError<Booking>, TaskSuccessState> deferred = new DeferredObject<>();

        // Same rule as getBookings: without force, or with an expired timer, the cache is cleared.
        if (!force || !isBookingsCacheValid()) {
            clearCache();
        }

        // Only a forced call can be answered locally; a non-forced call always goes to the API.
        if (force) {
            Booking cachedBooking = getBookingById(getBookingsFromCache(), vistaBookingId);

            // Resolve from the cache only when the booking is cached and the cache is still valid
            if (cachedBooking != null && isBookingsCacheValid()) {
                deferred.resolve(cachedBooking);
                return deferred.promise();
            }
        }

        Logger2.log("Get booking from API: " + vistaBookingId);

        deferred.notify(TaskSuccessState.Started);

        mMobileApi.getSingleBooking(vistaBookingId, request)
            .done(new AndroidDoneCallback<BookingEntity>()
            {
                @Override
                public void onDone(BookingEntity apiBookingEntity)
                {
                    deferred.notify(TaskSuccessState.Running);

                    if (apiBookingEntity != null) {
                        Logger2.log("Got %s bookings", apiBookingEntity.getBookingId());

                        Booking booking;

                        try {
                            // On a mapping failure the promise is rejected with null and nothing
                            // is stored.
                            booking = mMappingService.mapBooking(apiBookingEntity);
                        }
                        catch (Exception e) {
                            ErrorLogger.logException(e);

                            // Failed to map data provided by API
                            deferred.reject(null);

                            return;
                        }

                        // Set the collectionDate
                        booking.collectedDate = bookingCollectionService.getCollectedDate(booking);

                        // Storing clears the cache, and the timer restart then marks later cache
                        // reads as fresh.
                        storeBooking(booking);

                        // Start or reset the cache timeout
                        mCacheTimeout.start();

                        // Resolve the overall operation
                        deferred.notify(TaskSuccessState.Finished);
                        deferred.resolve(booking);
                    }
                    else {
                        // No API data so no local storage to update

                        // Resolve the overall operation as failed
                        deferred.reject(null);
                    }
                }

                @Override
                public AndroidExecutionScope getExecutionScope()
                {
                    return AndroidExecutionScope.UI;
                }
            })
            .fail((VolleyError error) -> {
                Logger2.logError("Error getting bookings");

                // Load our bookings from cache
                List<Booking> bookings = getBookingsFromCache();
                // The fallback booking is null when it is not stored locally, so the rejection may
                // carry only the error.
                Booking booking = getBookingById(bookings, vistaBookingId);

                Logger2.log("Fallback to %s cached bookings", vistaBookingId);

                // Reject with both the locally available booking and the error itself
                deferred.reject(new DataLoadError<>(error, booking));
            });

        // Save/update the promise
        mPromiseManager.add(key, deferred.promise());
        return deferred.promise();
    }

    /**
     * Linear scan returning the first booking whose id equals the given id; a null id matches a
     * booking with a null id, and no match returns null.
     */
    private Booking getBookingById(List<Booking> bookings, String vistaBookingId)
    {
        for (Booking booking: bookings) {
            if (vistaBookingId == null ? booking.vistaBookingId == null
                : vistaBookingId.equals(booking.vistaBookingId)) {
                return booking;
            }
        }
        return null;
    }
}

/*
 * Converts mobile API models (films, sessions, bookings), cinema records and saved-card details
 * into the app's own model classes. mapBooking is the main path. mapBookingInfo builds the booking
 * header. Delivery info, a fallback booking ID and the loyalty member's details are added next.
 * Each booked session is then built with its tickets and seats, and the concessions follow.
 * Cinemas and films are looked up by ID through the injected CinemaService and FilmService, and
 * mapBookingSession writes a reduced film into the FilmService cache when the lookup finds
 * nothing. Identifiers that this class builds itself when the API supplies none start with
 * SURROGATE_ID_PREFIX.
 */
package nz.co.garlerex.android.movie.abc.service;

import java.util.ArrayList;

import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.BookingDeliveryInfo;
import nz.co.garlerex.android.movie.abc.models.BookingSource;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Customer;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;
import nz.co.garlerex.android.movie.abc.models.Ticket;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.mobileApi.models.BookingConcessionEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingDeliveryInfoEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingFilmEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingSeatEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingSessionEntity;
import nz.co.garlerex.android.movie.mobileApi.models.BookingTicketEntity;
import nz.co.garlerex.android.movie.mobileApi.models.CinemaAttributeLink;
import nz.co.garlerex.android.movie.mobileApi.models.LikeStatistics;
import nz.co.garlerex.android.movie.mobileApi.models.MobileCinema;
import nz.co.garlerex.android.movie.mobileApi.models.RatingStatistics;

import com.google.inject.Inject;
import unnamed.StringUtils;
import unnamed.MemberProfile;
import unnamed.CardWalletDetails;
import unnamed.TicketCollectionStatus;

public class MappingServiceImpl
    implements MappingService
{
    /**
     * Start of every locally built identifier: fallback booking IDs, fallback session IDs and
     * every ticket type code produced by mapTicket.
     */
    public static final String SURROGATE_ID_PREFIX = "surrogate:";

    private final CinemaService cinemaService;

    private final FilmService filmService;

    private final LoyaltyService loyaltyService;

    /**
     * Guice supplies the three services. Apart from them the class keeps no state, so one instance
     * can map any number of entities.
     */
    @Inject
    public MappingServiceImpl(final CinemaService cinemaService, final FilmService filmService,
        final LoyaltyService loyaltyService)
        {
            this.cinemaService = cinemaService;
            this.filmService = filmService;
            this.loyaltyService = loyaltyService;
        }

    //region Mobile API Entities
    @Override
    public Film mapFilm(final nz.co.garlerex.android.movie.mobileApi.models.Film f)
    {
        // A null input gives a null result. Rating and like statistics also map to null when
        // absent, but the cinema attribute links always become an array, which is empty when the
        // source has none.
        final Film film;
        if (f == null)
        {
            film = null;
        }
        else
        {
            film = new Film();
            film.setId(f.getId());
            film.setHoCode(f.getHoCode());
            film.setHopk(f.getHopk());
            film.setTitle(f.getTitle());
            film.setRating(f.getRating());
            film.setRunTime(f.getRunTime());
            film.setOpeningDate(f.getOpeningDate());
            film.setAdvanceBookingDate(f.getAdvanceBookingDate());
            film.setGenreName(f.getGenreName());
            film.setCustomerRating(mapRatingStatistics(f.getCustomerRating()));
            film.setDirectors(f.getDirectors());
            film.setActors(f.getActors());
            film.setSynopsis(f.getSynopsis());
            film.setTrailerUrl(f.getTrailerUrl());
            film.setCustomerTrailerRating(mapLikeStatistics(f.getCustomerTrailerRating()));
            film.setTwitterTag(f.getTwitterTag());
            film.setCinemaIds(f.getCinemaIds());
            film.setWebsiteUrl(f.getWebsiteUrl());
            film.setDisplaySequence(f.getDisplaySequence());
            film.setCinemaAttributeLinks(mapCinemaAttributeLinks(f.getCinemaAttributeLinks()));
        }

        return film;
    }

    @Override
    public Session mapSession(nz.co.garlerex.android.movie.mobileApi.models.Session s)
    {
        final Session session;
        if (s == null)
        {
            session = null;
        }
        else
        {
            session = new Session();
            session.setAllowChildAdmits(s.getAllowChildAdmits());
            // Ticket sales are always marked allowed, whatever the API session says.
            session.setAllowTicketSales(true);
            session.setAttributeShortNames(s.getAttributeShortNames());
            // Cinema and film are not copied from the entity. They are resolved by ID through the
            // services, so the result holds whatever those services return for the IDs, possibly
            // null.
            session.setCinema(cinemaService.getCinemaForId(s.getCinemaId()));
            session.setFilm(filmService.getFilmForId(s.getFilmId()));
            // The app-level ID joins the cinema ID and the session ID with a hyphen, for example
            // cinema 7 and session 345 give "7-345". A bare session ID is therefore only unique
            // within one cinema.
            session.setID(s.getCinemaId() + "-" + s.getSessionId());
            session.setIsAllocatedSeating(s.getIsAllocatedSeating());
            session.setHasDeliverableArea(s.getHasDeliverableArea());
            session.setScreenName(s.getScreenName());
            // A missing screen number is stored as 0 rather than passed on as null.
            session.setScreenNumber(s.getScreenNumber() != null ? s.getScreenNumber() : 0);
            session.setSessionId(s.getSessionId());
            session.setShowtime(s.getShowtime());
            session.setEndTime(s.getEndTime());
            session.setDeliveryEndTime(s.getDeliveryEndTime());
            session.setTrailerDuration(s.getTrailerDuration());
            session.setSeatsAvailable(s.getSeatsAvailable());
            session.setSoldOutStatus(SoldOutStatus.convert(s.getSoldoutStatus()));
        }
        return session;
    }

    @Override
    public Booking mapBooking(final BookingEntity bookingEntity)
    {
        final Booking booking;

        if (bookingEntity == null)
        {
            booking = null;
        }
        else
        {
            // The header resolves the cinema once. Every booked session built below reuses
            // booking.cinema instead of repeating the lookup.
            booking = mapBookingInfo(bookingEntity);
            if (bookingEntity.getDeliveryInfo() != null)
            {
                booking.deliveryInfo = mapDeliveryInfo(bookingEntity.getDeliveryInfo());
            }
            // When the API gives no booking ID, a fallback is built from the transaction number
            // and cinema ID. For example, transaction 5012 at cinema 7 gives "surrogate:5012@7".
            // The barcode keeps the original empty or null value.
            if (StringUtils.isNullOrEmpty(booking.vistaBookingId))
            {
                booking.vistaBookingId = SURROGATE_ID_PREFIX + String.format("%d@%s", booking.vistaTransNumber,
                    bookingEntity.getCinemaId());
            }

            // The customer comes from the loyalty service at the moment of mapping, not from the
            // booking entity. With no member, loyaltyMemberId and customer keep their defaults.
            final MemberProfile loyaltyMember = loyaltyService.getLoyaltyMember();
            if (loyaltyMember != null)
            {
                booking.loyaltyMemberId = loyaltyMember.MemberId;
                booking.customer = mapCustomer(loyaltyMember);
            }

            // Map booked sessions
            if (bookingEntity.getSessions() != null)
            {
                // Lists are created only when the source list is non-null. A booking without
                // sessions keeps a null list, not an empty one, and the same holds for tickets,
                // seats and concessions.
                booking.sessions = new ArrayList<Session>();
                for (final BookingSessionEntity sessionEntity : bookingEntity.getSessions())
                {
                    // The session is added to the booking before its tickets and seats are filled.
                    // Later additions still show because the list holds the same object.
                    final Session session = mapBookingSession(bookingEntity, booking.cinema, sessionEntity);
                    booking.sessions.add(session);

                    // Map session tickets
                    if (sessionEntity.getTickets() != null)
                    {
                        // Each ticket entity becomes one Ticket in source order. Tickets are not
                        // merged, even when mapTicket gives two of them the same type code.
                        session.setTickets(new ArrayList<Ticket>());
                        for (final BookingTicketEntity ticketEntity : sessionEntity.getTickets())
                        {
                            final Ticket ticket = mapTicket(ticketEntity);
                            session.getTickets().add(ticket);
                        }
                    }

                    // Map session seats
                    if (sessionEntity.getSeats() != null)
                    {
                        session.setSeats(new ArrayList<Seat>());
                        for (final BookingSeatEntity seatEntity : sessionEntity.getSeats())
                        {
                            // The seat ID is the row followed by the number, for example row "F"
                            // and number 12 give "F12". The second constructor argument is left
                            // null.
                            final Seat seat = new Seat(String.format("%s%s", seatEntity.getRow(),
                                seatEntity.getNumber()), null, seatEntity.getRow(), seatEntity.getNumber(),
                                seatEntity.getIsDeliverable());

                            session.getSeats().add(seat);
                        }
                    }
                }
            }

            if (bookingEntity.getConcessions() != null)
            {
                // Map concessions
                booking.concessions = new ArrayList<BookingConcession>();
                for (final BookingConcessionEntity concessionEntity : bookingEntity.getConcessions())
                {
                    final BookingConcession concession = mapBookingConcession(concessionEntity);

                    booking.concessions.add(concession);
                }
            }
            
            // Copied only when present, so an absent link leaves whatever default Booking gives
            // that field.
            if (bookingEntity.getLinkedBookingId() != null) {
            	booking.LinkedBookingId = bookingEntity.getLinkedBookingId();
            }
        }

        return booking;

    }

    /**
     * barcode and vistaBookingId both take the API booking ID. mapBooking may later replace
     * vistaBookingId with a surrogate, but the barcode is never changed. The booking source is
     * always MobileApi.
     */
    private Booking mapBookingInfo(final BookingEntity bookingEntity)
    {
        final Booking booking = new Booking();

        // Mapping of mobile API specific fields
        booking.barcode = bookingEntity.getBookingId();
        booking.bookingFeeCents = bookingEntity.getBookingFeeInCents();
        booking.bookingSource = BookingSource.MobileApi.getValue();
        booking.cinema = cinemaService.getCinemaForId(bookingEntity.getCinemaId());
        booking.creationTime = bookingEntity.getCreatedDate();
        booking.collectedDate = bookingEntity.getCollectedDate();
        booking.loyaltyPointsBalance = bookingEntity.getLoyaltyPointsBalance();
        booking.loyaltyPointsEarned = bookingEntity.getLoyaltyPointsEarned();
        booking.loyaltyPointsRedeemed = bookingEntity.getLoyaltyPointsRedeemed();
        booking.totalPurchaseValueCents = bookingEntity.getTotalPurchaseValueInCents();
        booking.vistaBookingId = bookingEntity.getBookingId();
        booking.vistaTransNumber = bookingEntity.getVistaTransactionId();
        booking.orderComment = bookingEntity.getUserComment();
        return booking;
    }

    /**
     * The collection status always starts as Undetermined, because nothing in the API entity sets
     * it.
     */
    private BookingConcession mapBookingConcession(final BookingConcessionEntity concessionEntity)
    {
        final BookingConcession concession = new BookingConcession();

        // Mobile API specific mappings
        concession.collectedStatus = TicketCollectionStatus.Undetermined;
        concession.description = concessionEntity.getDescription();
        concession.priceInCents = concessionEntity.getPriceInCents();
        concession.quantityBooked = concessionEntity.getQuantity();
        concession.comment = concessionEntity.getUserComment();
        concession.deliveryOption = concessionEntity.getDeliveryOption();
        concession.loyaltyPointsCost = concessionEntity.getLoyaltyPointsCost();
        // The total is the per-unit points cost times the quantity booked, for example 150 points
        // × 2 = 300.
        concession.totalLoyaltyPointsCost = concession.loyaltyPointsCost * concession.quantityBooked;

        return concession;
    }

    /**
     * The entity's film must be non-null, and the showtime must be non-null whenever the session
     * ID is missing. Otherwise this method fails with a NullPointerException.
     */
    private Session mapBookingSession(final BookingEntity bookingEntity, final Cinema cinema,
        final BookingSessionEntity sessionEntity)
    {

        final Session session = new Session();
        session.setCinema(cinema);
        session.setCinemaId(bookingEntity.getCinemaId());

        // Mapping of mobile API specific fields
        final String sessionId;
        if (StringUtils.isNullOrEmpty(sessionEntity.getSessionId()))
        {
            // The fallback ID joins the cinema ID, film ID and showtime, formatted to the minute,
            // for example "surrogate:7-HO123-<date> 19:30". Two sessions of one film at one cinema
            // in the same minute would share an ID.
            sessionId = SURROGATE_ID_PREFIX + String.format("%s-%s-%s", bookingEntity.getCinemaId(), sessionEntity
                    .getFilm()
                    .getFilmId(), sessionEntity.getShowtime().toString("yyyy-MM-dd HH:mm"));
        }
        else
        {
            sessionId = sessionEntity.getSessionId();
        }
        // ID and sessionId get the same value here, unlike mapSession, which prefixes the cinema
        // ID to the ID.
        session.setID(sessionId);
        session.setSessionId(sessionId);
        session.setScreenName(sessionEntity.getScreenName());

        // Cache film details
        session.setFilm(filmService.getFilmForId(sessionEntity.getFilm().getFilmId()));
        // On a cache miss, a film holding only ID, codes, title, rating and run time is built and
        // cached. Later lookups for that ID then return this reduced film rather than a full one.
        if (session.getFilm() == null)
        {
            final Film mappedFilm = mapBookingFilm(sessionEntity.getFilm());
            session.setFilm(mappedFilm);
            filmService.cacheFilm(mappedFilm);
        }

        // filmId always comes from the entity, even when the film object itself came from the
        // cache.
        session.setFilmId(sessionEntity.getFilm().getFilmId());
        session.setShowtime(sessionEntity.getShowtime());
        session.setEndTime(sessionEntity.getEndTime());
        session.setDeliveryEndTime(sessionEntity.getDeliveryEndTime());
        session.setIsAllocatedSeating(sessionEntity.getIsAllocatedSeating());
        session.setHasDeliverableArea(sessionEntity.getHasDeliverableSeats());

        return session;
    }

    private Film mapBookingFilm(final BookingFilmEntity filmEntity)
    {
        final Film film = new Film();
        film.setId(filmEntity.getFilmId());
        film.setHoCode(filmEntity.getFilmHoCode());
        film.setHopk(filmEntity.getFilmHopk());
        film.setTitle(filmEntity.getTitle());
        film.setRating(filmEntity.getRating());
        film.setRunTime(filmEntity.getRunTime());
        return film;
    }

    private Ticket mapTicket(final BookingTicketEntity ticketEntity)
    {
        final Ticket ticket = new Ticket();

        // Mapping of mobile API specific ticket fields
        ticket.description = ticketEntity.getDescription();
        // The type code joins the description and price, for example "Adult" at 1850 cents gives
        // "surrogate:Adult-1850". Tickets with the same description and price get the same code.
        ticket.ticketTypeCode = String.format("%s%s-%d", SURROGATE_ID_PREFIX, ticketEntity.getDescription(),
            ticketEntity.getPriceInCents());
        ticket.priceInCents = ticketEntity.getPriceInCents();
        ticket.loyaltyPointsCost = ticketEntity.getLoyaltyPointsCost();
        ticket.ticketCount = ticketEntity.getQuantity();

        return ticket;
    }

    private Customer mapCustomer(final MemberProfile loyaltyMember)
    {
        // Only name, email and mobile phone are carried over. The member's mobile number becomes
        // the customer's phone.
        final Customer customer = new Customer();

        // Mapping of loyalty member details to customer
        customer.firstName = loyaltyMember.FirstName;
        customer.lastName = loyaltyMember.LastName;
        customer.email = loyaltyMember.Email;
        customer.phone = loyaltyMember.MobilePhone;

        return customer;
    }

    private BookingDeliveryInfo mapDeliveryInfo(final BookingDeliveryInfoEntity deliveryInfoEntity)
    {
        // The constructor is positional, so these arguments must stay in the order
        // BookingDeliveryInfo's constructor declares them.
        return new BookingDeliveryInfo(
            deliveryInfoEntity.getFilmTitle(),
            deliveryInfoEntity.getShowtime(),
            deliveryInfoEntity.getScreen(),
            deliveryInfoEntity.getArea(),
            deliveryInfoEntity.getRow(),
            deliveryInfoEntity.getSeatNumber(),
            deliveryInfoEntity.getAreaNumber(),
            deliveryInfoEntity.getColumnIndex(),
            deliveryInfoEntity.getRowIndex());
    }
    //endregion

    //region Cinema Entities
    @Override
    public Cinema mapCinema(final MobileCinema c)
    {
        // The generic mapper copies the fields, then handleLatLong clears any coordinate that is
        // exactly zero. The overload below does the same for persistent cinema records.
        return handleLatLong(Mapper.INSTANCE.map(c, Cinema.class));
    }

    @Override
    public Cinema mapCinema(final nz.co.garlerex.android.movie.abc.models.persistent.Cinema c)
    {
        return handleLatLong(Mapper.INSTANCE.map(c, Cinema.class));
    }

    @Override
    public WalletCard mapWalletCard(final CardWalletDetails c)
    {
        // The card type is always SavedCreditCard. Token, masked number and expiry are copied
        // straight from the wallet details.
        final WalletCard walletCard = new WalletCard(WalletCard.WalletCardType.SavedCreditCard, c.AccessToken,
            c.MaskedCardNumber, c.CardExpiry);
        return walletCard;
    }

    /**
     * Works in place on a non-null cinema and returns that same instance. Only a value of exactly
     * zero is cleared, so a coordinate such as 0.0001 is kept.
     */
    private Cinema handleLatLong(final Cinema cinema)
    {
        // If the cinema we've just mapped has a lat-long of zero, then set it to null
        if (cinema.getLatitude() != null && cinema.getLatitude() == 0)
        {
            cinema.setLatitude(null);
        }

        if (cinema.getLongitude() != null && cinema.getLongitude() == 0)
        {
            cinema.setLongitude(null);
        }

        return cinema;
    }
    //endregion

    //region Film Entity Helpers

    private Film.RatingStatistics mapRatingStatistics(final RatingStatistics customerRating)
    {
        // A null input gives a null result, so a film without customer ratings keeps a null
        // RatingStatistics.
        final Film.RatingStatistics ratingStatistics;
        if (customerRating == null)
        {
            ratingStatistics = null;
        }
        else
        {
            ratingStatistics = new Film.RatingStatistics();
            ratingStatistics.setCount(customerRating.getCount());
            ratingStatistics.setValue(customerRating.getValue());
        }
        return ratingStatistics;
    }

    private Film.LikeStatistics mapLikeStatistics(final LikeStatistics customerTrailerRating)
    {
        // A null input gives a null result, in the same way as the rating statistics helper.
        final Film.LikeStatistics likeStatistics;

        if (customerTrailerRating == null)
        {
            likeStatistics = null;
        }
        else
        {
            likeStatistics = new Film.LikeStatistics();
            likeStatistics.setLikes(customerTrailerRating.getLikes());
            likeStatistics.setViews(customerTrailerRating.getViews());
        }

        return likeStatistics;
    }

    private Film.CinemaAttributeLink[] mapCinemaAttributeLinks(
        final CinemaAttributeLink[] cinemaAttributeLinks)
    {
        // Unlike the other helpers, this one never returns null. A null or empty source gives a
        // zero-length array, so callers can loop over the result without checking for null.
        final ArrayList<Film.CinemaAttributeLink> mappedLinks = new ArrayList<Film.CinemaAttributeLink>();

        if (cinemaAttributeLinks != null && cinemaAttributeLinks.length > 0)
        {
            for (CinemaAttributeLink link : cinemaAttributeLinks)
            {
                final Film.CinemaAttributeLink mappedLink = new Film.CinemaAttributeLink();
                mappedLink.setAttributeShortNames(link.getAttributeShortNames());
                mappedLink.setCinemaId(link.getCinemaId());
                mappedLinks.add(mappedLink);
            }
        }

        // Links come out in source order, one mapped link per source link.
        return mappedLinks.toArray(new Film.CinemaAttributeLink[mappedLinks.size()]);
    }
    //endregion
}

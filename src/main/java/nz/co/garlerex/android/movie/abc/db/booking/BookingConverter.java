package nz.co.garlerex.android.movie.abc.db.booking;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.framework.model.BookingModel;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingSource;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.inject.Inject;
import unnamed.StringUtils;

/**
 * Converts bookings stored in the Smudge shared preferences into {@link Booking}s.
 */
public class BookingConverter {

    public static final String PREF_ALL_BOOKINGS_4_2 = "all bookings preference";
    public static final String PREF_ALL_BOOKINGS_4_3 = "all bookings preference 4.3";
    /**
     * Prepended to a cinema name, film title or formatted showtime to build ids for objects
     * rebuilt from text.
     */
    public static final String SURROGATE_ID_PREFIX = "surrogate:";

    private BookingService mBookingService;
    private Context mContext;
    /**
     * Stays null until convertSmudgeBookings assigns it.
     */
    private SharedPreferences mSmudgePreferences;

    @Inject
    public BookingConverter(Context context, BookingService bookingService) {
        // Keeps the application context instead of the caller's, so a long-lived instance does not
        // hold onto an Activity.
        mContext = context.getApplicationContext();
        mBookingService = bookingService;
    }

    /**
     * Reads existing {@link BookingModel}s from Smudge SharedPreferences and converts them to
     * {@link Booking}s.
     *
     * @param skipExisting If true, checks if the corresponding booking already exists in the
     * service, and skips conversion if so
     */
    public List<Booking> convertSmudgeBookings(boolean skipExisting) {
        String key = "vista" + mContext.getPackageName();
        mSmudgePreferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);

        // Porting runs before loading, so records found under the older key are included in this
        // same call's result.
        port_4_2_BookingsTo_4_3_Bookings();

        List<Booking> convertedBookings = convert_4_3_Bookings(skipExisting);

        return convertedBookings;
    }

    private SharedPreferences getSmudgePreferences() {
        return mSmudgePreferences;
    }

    private List<Booking> convert_4_3_Bookings(boolean skipExisting) {
        List<Booking> converted = new ArrayList<>();
        List<BookingModel> oldBookings = load_4_3_Bookings();

        for (BookingModel oldBooking : oldBookings) {
            // With skipExisting, any booking whose vistaBookingId the service already knows is
            // left out of the result.
            if (skipExisting
                    && mBookingService.getBookingDetailsForId(oldBooking.vistaBookingId) != null) {
                continue;
            }

            // Keeps the same instant but moves it into the default zone, so the session id format
            // below and the showtime use local time.
            oldBooking.dateTime = new DateTime(
                    oldBooking.dateTime.getMillis(),
                    DateTimeZone.getDefault()
            );
            Booking newBooking = new Booking();

            newBooking.barcode = oldBooking.barcode;
            newBooking.vistaBookingId = oldBooking.vistaBookingId;
            newBooking.vistaBookingNumber = oldBooking.vistaBookingNumber;

            // Old bookings don't hold these values, so placeholders are used.
            newBooking.vistaTransNumber = 0;
            // Records the time of conversion, not the original purchase time.
            newBooking.creationTime = new DateTime();

            // -1 marks values that are unknown for converted bookings.
            newBooking.totalPurchaseValueCents = -1;
            newBooking.bookingSource = BookingSource.Converted_4_3_Booking.getValue();
            newBooking.loyaltyPointsBalance = -1.0;
            newBooking.loyaltyPointsEarned = -1.0;
            newBooking.loyaltyPointsRedeemed = -1.0;

            // If 4.3 gave us the cinema's unique id, we'd use that
            newBooking.sessions = new ArrayList<>();
            Cinema cinema = new Cinema();
            // Because the id comes from the name, bookings at cinemas with the same name share one
            // cinema id.
            cinema.setId(SURROGATE_ID_PREFIX + oldBooking.cinemaName);
            cinema.setName(oldBooking.cinemaName);
            cinema.setParkingInfo(oldBooking.parkingInfo);

            Film film = new Film();
            film.setId(SURROGATE_ID_PREFIX + oldBooking.movieTitle);
            film.setTitle(oldBooking.movieTitle);

            Session session = new Session();
            // The id is built from the showtime to the minute, for example the prefix plus
            // "yyyy-MM-dd HH:mm". Bookings at the same minute therefore get equal session ids.
            session.setID(SURROGATE_ID_PREFIX + oldBooking.dateTime.toString("yyyy-MM-dd HH:mm"));
            session.setSessionId(session.getID());
            session.setCinema(cinema);
            session.setFilm(film);
            session.setShowtime(oldBooking.dateTime);

            session.setTickets(new ArrayList<>());
            session.setSeats(new ArrayList<Seat>());
            newBooking.sessions.add(session);

            // Each comma-separated piece becomes a Seat id without trimming, so "A1, A2" gives
            // "A1" and " A2". An empty seatInfo leaves the seat list empty.
            if (!StringUtils.isEmpty(oldBooking.seatInfo)) {
                String[] seatIds = oldBooking.seatInfo.split(",");
                for (String seatId : seatIds) {
                    session.getSeats().add(new Seat(seatId));
                }
            }

            converted.add(newBooking);
        }
        return converted;
    }

    /**
     * Blanking the newer key makes later loads return an empty list. The older key was already
     * blanked during porting.
     */
    public void deleteSmudgeBookings() {
        // Set Preference to empty string
        getSmudgePreferences().edit().putString(PREF_ALL_BOOKINGS_4_3, "").commit();
    }

    private ArrayList<BookingModel> load_4_3_Bookings() {
        // A missing key reads as "", which takes the empty-list branch.
        String rawBookingsJson = getSmudgePreferences().getString(PREF_ALL_BOOKINGS_4_3, "");
        ArrayList<BookingModel> bookingList;
        if (StringUtils.isEmpty(rawBookingsJson)) {
            // Top level preference was an empty string
            bookingList = new ArrayList<>();
        } else {
            // Preference holds a JSON array of BookingModels
            BookingModel[] bookingArray;
            try {
                bookingArray = GsonParser.fromJson(rawBookingsJson, BookingModel[].class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON yields an empty list instead of throwing, so conversion then
                // returns nothing.
                return new ArrayList<>();
            }
            // A null parse result is also turned into an empty list, so callers never receive
            // null.
            if (bookingArray == null) {
                bookingList = new ArrayList<>();
            } else {
                // Copies into a resizable ArrayList, since Arrays.asList alone is fixed-size.
                bookingList = new ArrayList<>(Arrays.asList(bookingArray));
            }
        }
        return bookingList;
    }

    private void port_4_2_BookingsTo_4_3_Bookings() {
        SharedPreferences preferences = getSmudgePreferences();

        // Get existing 4.2 Bookings
        String rawBookings = preferences.getString(PREF_ALL_BOOKINGS_4_2, "");
        // With nothing under the older key, any data already under the newer key is left
        // untouched.
        if (StringUtils.isEmpty(rawBookings)) {
            return;
        }
        ArrayList<SmudgeBookingModel> oldBookings = oldBookingStringToOldBookingArray(rawBookings);

        // Construct new BookingModels from 4.2 Bookings
        ArrayList<BookingModel> newBookings = new ArrayList<>();
        for (SmudgeBookingModel oldBooking : oldBookings) {
            BookingModel newBooking =
                    SmudgeBookingModel.buildNewBookingModelFromSmudgeBookingModel(oldBooking);
            newBookings.add(newBooking);
        }

        // Serialize new Bookings of type 'BookingModel', then write the JSON to 4.3 preferences.
        String jsonValue = GsonSerializer.toJson(newBookings);
        // The new JSON replaces whatever was under the newer key rather than adding to it.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_ALL_BOOKINGS_4_3, jsonValue);

        // Clear 4.2 Bookings from persistent storage
        editor.putString(PREF_ALL_BOOKINGS_4_2, "");
        // Both writes are committed together, and the older key is now empty, so later calls
        // return early at the emptiness check.
        editor.commit();
    }

    private ArrayList<SmudgeBookingModel> oldBookingStringToOldBookingArray(String oldBookingString) {
        ArrayList<SmudgeBookingModel> oldBookings = new ArrayList<>();

        // The pipe is escaped because split takes a regular expression. Each piece is one record
        // passed to the SmudgeBookingModel constructor.
        String[] tokens = oldBookingString.split("\\|");
        for (String token : tokens) {
            if (oldBookingString.equals("")) {
                break;
            }
            oldBookings.add(new SmudgeBookingModel(token));
        }
        return oldBookings;
    }
}

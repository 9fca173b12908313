/*
 * Persists Booking objects as JSON rows of the BookingDetail table through an OrmLite DAO from
 * VistaDbHelper, keyed by vistaBookingId. store inserts new rows or updates existing ones, the
 * load methods turn stored JSON back into Booking objects through convertBooking, and
 * deleteMemberBookings removes a loyalty member's rows. SQL failures, and JSON parse errors inside
 * loadBookings, are sent to the CrashReporter and not rethrown, so callers get null, an empty list
 * or partial results instead of an exception.
 */
package nz.co.garlerex.android.movie.abc.db;

import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.IBookingManipulationService;
import nz.co.garlerex.android.movie.abc.feature.crashreporting.CrashReporter;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingSource;
import nz.co.garlerex.android.movie.abc.models.persistent.BookingDetail;

import unnamed.StringUtils;
import com.google.inject.Inject;
import unnamed.GsonParser;
import unnamed.GsonSerializer;
import org.joda.time.DateTime;
import unnamed.Logger;

public class BookingStorageImpl implements BookingStorage {
    private final VistaDbHelper dbHelper;
    private final CrashReporter crashReporter;
    /**
     * Used only by store, when it updates a row that was first saved from the device itself.
     */
    private final IBookingManipulationService bookingManipulationService;

    @Inject
    public BookingStorageImpl(VistaDbHelper dbHelper,
                              CrashReporter crashReporter,
                              IBookingManipulationService bookingManipulationService) {
        this.dbHelper = dbHelper;
        this.crashReporter = crashReporter;
        this.bookingManipulationService = bookingManipulationService;
    }

    /**
     * Store bookings to DAO. Bookings that are already stored get updated.
     *
     * @param bookings Bookings to store
     */
    @Override
    public void store(List<Booking> bookings) {
        // A null list is ignored without logging or reporting.
        if (bookings != null) {
            Logger.info("Store %d bookings", bookings.size());
            try {
                Dao<BookingDetail, String> bookingDetailDao = dbHelper.getDao(BookingDetail.class);

                for (Booking booking : bookings) {
                    // The booking id is the row's primary key, so a booking without one is logged
                    // and skipped rather than stored.
                    if (StringUtils.isEmpty(booking.vistaBookingId)) {
                        if (booking.getCinema() != null) {
                            Logger.warn("Booking has no id (cinema %s, transaction %d)", booking.getCinema().getId(), booking.vistaTransNumber);
                        } else {
                            Logger.warn("Booking has no id (transaction %d)", booking.vistaTransNumber);
                        }
                    } else {
                        // The lookup by id decides whether the booking is inserted as a new row or
                        // overwrites an existing one.
                        BookingDetail bookingDetail = bookingDetailDao.queryForId(booking.vistaBookingId);
                        if (bookingDetail == null) {
                            bookingDetail = new BookingDetail();
                            bookingDetail.id = booking.vistaBookingId;
                            // Transaction number, source and creation time are written only here;
                            // later updates leave them as first stored.
                            bookingDetail.vistaTransactionId = booking.vistaTransNumber;
                            bookingDetail.loyaltyMemberId = booking.loyaltyMemberId;
                            bookingDetail.bookingSource = booking.bookingSource;
                            bookingDetail.jsonData = GsonSerializer.toJson(booking);
                            bookingDetail.createdOn = booking.creationTime;
                            bookingDetailDao.create(bookingDetail);
                        } else {
                            // For a row first saved from the device, the stored JSON is parsed and
                            // handed to tryCopyMissingInfo with the incoming booking before that
                            // booking is serialized, so any change the call makes to it is what
                            // gets written. The row's bookingSource is not updated, so it stays
                            // LocalDevice.
                            if (bookingDetail.bookingSource == BookingSource.LocalDevice.getValue()) {
                                Booking bookingCopy = convertBooking(bookingDetail);
                                bookingManipulationService.tryCopyMissingInfo(bookingCopy, booking);
                            }

                            bookingDetail.jsonData = GsonSerializer.toJson(booking);
                            bookingDetail.loyaltyMemberId = booking.loyaltyMemberId;
                            bookingDetail.modifiedOn = new DateTime();
                            bookingDetailDao.update(bookingDetail);
                        }
                    }
                }
            } catch (SQLException | IllegalArgumentException e) {
                crashReporter.sendException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Booking loadBookingDetailsForId(String id) {
        Booking booking = null;
        try {
            // A null id returns null without a query, and an id with no row gives null through
            // convertBooking. A JsonSyntaxException from parsing is not caught here and reaches
            // the caller.
            booking = id == null ? null : convertBooking(((Dao<BookingDetail, String>) dbHelper.getDao(BookingDetail.class)).queryForId(id));

        } catch (SQLException e) {
            crashReporter.sendException(e);
        }

        return booking;
    }

    @Override
    public List<Booking> loadBookings() {
        Logger.info("Load stored bookings");

        List<Booking> bookings = new ArrayList<>();
        try {
            List<BookingDetail> bookingDetails = dbHelper.getDao(BookingDetail.class).queryForAll();

            Logger.info("Loaded %d bookings. Parse them", bookingDetails.size());
            // Each row is parsed in its own try, so one corrupt JSON value drops only that booking
            // from the result.
            for (BookingDetail bookingDetail : bookingDetails) {
                try {
                    bookings.add(convertBooking(bookingDetail));

                } catch (JsonSyntaxException e) {
                    crashReporter.sendException(e);
                }
            }

            // The count logged is the number of rows read, which is larger than bookings.size()
            // when some rows failed to parse.
            Logger.info("Loaded %d bookings", bookingDetails.size());
        } catch (SQLException e) {
            crashReporter.sendException(e);
        }

        return bookings;
    }

    /**
     * Delete bookings by member id
     *
     * @param loyaltyMemberId Member loyalty id
     * @param newBookings     True to delete only bookings that came from the booking, loyalty or mobile API
     */
    @Override
    public void deleteMemberBookings(String loyaltyMemberId, boolean newBookings) {
        try {
            Dao<BookingDetail, String> bookingDetailDao = dbHelper.getDao(BookingDetail.class);

            DeleteBuilder<BookingDetail, String> bookingDetailDeleteBuilder = bookingDetailDao.deleteBuilder();

            Where<BookingDetail, String> clause = bookingDetailDeleteBuilder.where().eq("loyaltyMemberId", loyaltyMemberId);
            if (newBookings) {
                // When newBookings is true, only rows whose source is one of the three API values
                // are deleted, and rows from other sources survive. For member M1 with one
                // LocalDevice row and one BookingApi row, true deletes only the BookingApi row,
                // while false deletes both.
                clause.and().in("bookingSource",
                        BookingSource.BookingApi.getValue(),
                        BookingSource.LoyaltyApi.getValue(),
                        BookingSource.MobileApi.getValue());
            }

            // prepare turns the builder into a statement, and delete runs it in a single database
            // call.
            bookingDetailDao.delete(bookingDetailDeleteBuilder.prepare());

        } catch (SQLException e) {
            crashReporter.sendException(e);
        }
    }

    /**
     * Returns null for a null row; otherwise Gson parses the stored JSON, which can throw
     * JsonSyntaxException on malformed data.
     */
    private Booking convertBooking(BookingDetail bookingDetail) {
        return bookingDetail == null ? null : GsonParser.fromJson(bookingDetail.jsonData, Booking.class);
    }
}

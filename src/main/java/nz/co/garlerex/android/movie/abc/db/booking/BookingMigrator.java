/*
 * Moves legacy bookings into BookingService in three steps: convert while skipping bookings
 * already stored, store the result, then clear the legacy preferences. Any exception is sent to
 * the crash reporter and not rethrown.
 */
package nz.co.garlerex.android.movie.abc.db.booking;

import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.feature.crashreporting.CrashReporter;
import nz.co.garlerex.android.movie.abc.models.Booking;

import com.google.inject.Inject;

public class BookingMigrator {
    private final BookingService mBookingService;
    private final BookingConverter mBookingConverter;
    private final CrashReporter mCrashReporter;

    @Inject
    public BookingMigrator(BookingService bookingService, BookingConverter bookingConverter,
            CrashReporter crashReporter) {
        mBookingService = bookingService;
        mBookingConverter = bookingConverter;
        mCrashReporter = crashReporter;
    }

    /**
     * Returns null if conversion threw. If storing or deleting threw instead, it returns the
     * converted list even though the migration did not finish.
     */
    public List<Booking> migrateSmudgeBookings() {
        List<Booking> bookings = null;
        try {
            bookings = mBookingConverter.convertSmudgeBookings(true);
            mBookingService.storeBookings(bookings);
            // Deleting runs only after storeBookings succeeds, so a failed store leaves the legacy
            // data for a later attempt.
            mBookingConverter.deleteSmudgeBookings();
        } catch (Exception e) {
            mCrashReporter.sendException(e);
        }
        return bookings;
    }
}

/*
 * Parses one tilde-separated legacy booking record into public fields and maps it onto a
 * BookingModel. The constructor reads fields by position, so a record with fewer than eight fields
 * throws ArrayIndexOutOfBoundsException and a non-numeric seventh field throws
 * NumberFormatException. buildNewBookingModelFromSmudgeBookingModel then splits line2 to get the
 * title and splits date to get the showtime.
 */
package nz.co.garlerex.android.movie.abc.db.booking;

import nz.co.garlerex.android.framework.model.BookingModel;

import org.joda.time.DateTime;

class SmudgeBookingModel {
    public String line1;
    public String line2;
    public String line3;
    public String parkingInfo;
    public String barcode;
    public String vistaBookingId;
    public int vistaBookingNumber;
    public String date;
    /**
     * The constructor never sets this, so every parsed record keeps -1, which is copied into
     * memberPointsRemaining.
     */
    public double balance = -1;

    public SmudgeBookingModel(String value) {
        String[] bookingItems = value.split("~");
        line1 = bookingItems[0];
        line2 = bookingItems[1];
        line3 = bookingItems[2];
        parkingInfo = bookingItems[3];
        barcode = bookingItems[4];
        vistaBookingId = bookingItems[5];
        vistaBookingNumber = Integer.parseInt(bookingItems[6]);
        date = bookingItems[7];
    }

    public static BookingModel buildNewBookingModelFromSmudgeBookingModel(
            SmudgeBookingModel oldBooking) {
        BookingModel newBooking = new BookingModel();
        newBooking.cinemaName = oldBooking.line1;

        // The title is the last comma-separated piece of line2, trimmed, so "2 Adult, Some Film"
        // gives "Some Film". A line2 made only of commas splits to an empty array, so the guard
        // leaves the title unset.
        String[] line2Items = oldBooking.line2.split(",");
        if (line2Items.length > 0) {
            newBooking.movieTitle = line2Items[line2Items.length - 1].trim();
        }
        newBooking.ticketInfo = oldBooking.line2;
        newBooking.seatInfo = oldBooking.line3;
        newBooking.barcode = oldBooking.barcode;
        newBooking.parkingInfo = oldBooking.parkingInfo;
        newBooking.vistaBookingId = oldBooking.vistaBookingId;
        newBooking.vistaBookingNumber = oldBooking.vistaBookingNumber;

        // date must hold at least five space-separated integers in the order year, month, day,
        // hour, minute. Joda months are 1-based, and the DateTime is built in the default time
        // zone.
        String[] dateAttrs = oldBooking.date.split(" ");
        int year = Integer.parseInt(dateAttrs[0]);
        int month = Integer.parseInt(dateAttrs[1]);
        int day = Integer.parseInt(dateAttrs[2]);
        int hour = Integer.parseInt(dateAttrs[3]);
        int minute = Integer.parseInt(dateAttrs[4]);

        newBooking.dateTime = new DateTime(year, month, day, hour, minute);
        newBooking.memberPointsRemaining = oldBooking.balance;
        return newBooking;
    }
}

/*
 * Static helpers that build readable screen and seat text. Seat lists are grouped by
 * Seat.groupSeats and sorted with SeatGroupComparator. Each group is rendered through string
 * resources as a single seat or a from-to range, and the groups are joined by a separator. The
 * screen variants prefix the screen name and put the screen_seat_separator resource between the
 * screen and the seats. The BookingDeliveryInfo variant uses its one row and seat number instead
 * of a list.
 */
package nz.co.garlerex.android.movie.abc.formatting;

import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.comparators.SeatGroupComparator;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.BookingDeliveryInfo;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.Checks;
import unnamed.SeatItem;
import unnamed.StringUtils;

public class SeatDisplayFormatting {

    /**
     * The screen_seat_separator resource is used here both between seat groups and between the
     * screen and the seats.
     */
    public static String getScreenAndSeatListForDisplay(StringResources stringResources, Session session, IComparatorFactory iComparatorFactory) {
        String consecutiveSeatSeperator = stringResources.getString(R.string.screen_seat_separator);
        return getScreenAndSeatListForDisplay(stringResources, session, consecutiveSeatSeperator);
    }

    public static String getScreenAndSeatListForDisplay(StringResources stringResources, Session session, String consecutiveSeatSeperator) {
        Checks.checkNotNull(stringResources);
        Checks.checkNotNull(session);

        StringBuilder screenAndSeatListForDisplay = new StringBuilder();
        // An empty screen name is left out, so the text starts with the seats and has no leading
        // separator.
        if (!StringUtils.isEmpty(session.getScreenName())) {
            screenAndSeatListForDisplay.append(session.getScreenName());
        }

        List<Seat> seatList = session.getSeats();
        // A null or empty seat list yields only the screen name, which may itself be an empty
        // string.
        if ((seatList != null) && !seatList.isEmpty()) {
            // The screen-to-seat separator is always the resource string. The passed separator
            // only joins seat groups.
            if (screenAndSeatListForDisplay.length() > 0) {
                screenAndSeatListForDisplay.append(stringResources.getString(R.string.screen_seat_separator));
            }
            screenAndSeatListForDisplay.append(getSeatListForDisplay(stringResources, seatList, consecutiveSeatSeperator));
        }

        return screenAndSeatListForDisplay.toString();
    }

    public static String getScreenAndSeatListForDisplay(StringResources stringResources, BookingDeliveryInfo bookingDeliveryInfo) {
        Checks.checkNotNull(stringResources);
        Checks.checkNotNull(bookingDeliveryInfo);

        StringBuilder screenAndSeatListForDisplay = new StringBuilder();
        if (!StringUtils.isEmpty(bookingDeliveryInfo.getScreen())) {
            screenAndSeatListForDisplay.append(bookingDeliveryInfo.getScreen());
        }

        // The seat part needs both a row and a seat number. If either is empty, only the screen is
        // shown.
        if (!StringUtils.isEmpty(bookingDeliveryInfo.getRow()) && !StringUtils.isEmpty(bookingDeliveryInfo.getSeatNumber())) {
            if (screenAndSeatListForDisplay.length() > 0) {
                screenAndSeatListForDisplay.append(stringResources.getString(R.string.screen_seat_separator));
            }
            screenAndSeatListForDisplay.append(stringResources.getString(R.string.booking_detail_seat, bookingDeliveryInfo.getRow(), bookingDeliveryInfo.getSeatNumber()));
        }

        return screenAndSeatListForDisplay.toString();
    }

    public static String getSeatListForDisplay(StringResources stringResources, List<Seat> seatList) {
        String consecutiveSeatSeperator = stringResources.getString(R.string.screen_seat_separator);
        return getSeatListForDisplay(stringResources, seatList, consecutiveSeatSeperator);
    }

    public static String getSeatListForDisplay(StringResources stringResources, List<Seat> seatList, String consecutiveSeatSeperator) {
        Checks.checkNotNull(stringResources);

        StringBuilder result = new StringBuilder();
        List<Seat.Group> groupedSeats = Seat.groupSeats(seatList);
        // Sorting after grouping fixes the display order of the groups, whatever order the input
        // list was in.
        Collections.sort(groupedSeats, new SeatGroupComparator());
        for (Seat.Group seatGroup : groupedSeats) {
            if (result.length() > 0) {
                result.append(consecutiveSeatSeperator);
            }
            String rowLabel = seatGroup.rowLabel;
            StringBuilder seatNumber = new StringBuilder();
            seatNumber.append(seatGroup.fromNumber);

            // For example, a group from 5 to 7 gives "5-7" and uses booking_detail_seat_multiple.
            // A single seat gives just its number and uses booking_detail_seat.
            if (seatGroup.size() > 1) {
                seatNumber.append("-");
                seatNumber.append(seatGroup.toNumber);
            }

            result.append(stringResources.getString((seatGroup.size() > 1) ? R.string.booking_detail_seat_multiple : R.string.booking_detail_seat, rowLabel, seatNumber));
        }
        return result.toString();
    }

    /**
     * Uses the seat's own row and label as they are, with no grouping or range.
     */
    public static String getSeatForDisplay(StringResources stringResources, SeatItem seat) {
        Checks.checkNotNull(stringResources);
        return stringResources.getString(R.string.booking_detail_seat, seat.RowLabel, seat.SeatLabelExcludingRow);
    }
}

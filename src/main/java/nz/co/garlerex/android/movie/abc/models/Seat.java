package nz.co.garlerex.android.movie.abc.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.garlerex.android.movie.abc.comparators.SeatComparator;
import nz.co.garlerex.android.movie.abc.utils.ParsingUtils;

import unnamed.StringUtils;

/**
 * Immutable seat. Row and number come from rowId and seatNumber when given; otherwise they are
 * parsed from the seat name.
 */
public final class Seat {

    private final String mSeat;
    private final String mAreaName;
    private final String mRowId;
    private final String mSeatNumber;
    private final Boolean isDeliverable;


    /**
     * Matches the first run of characters that are not digits, '-' or '_', after optional
     * whitespace: "AB12" gives "AB".
     */
    private static final Pattern rowLabelPattern = Pattern.compile("\\s*([^0-9\\-_]+)");
    /**
     * Matches trailing digits, allowing trailing whitespace: "AB12" gives "12" and "C 7 " gives
     * "7".
     */
    private static final Pattern seatNumberPattern = Pattern.compile("(\\d+)\\s*$");

    /**
     *
     * @param seatName seat label that is used in the user interface and possibly uniquely identified the seat
     */
    public Seat(String seatName) {
        // Only the name is known, so row and number always come from parsing it.
        this(seatName, null, null, null, null);
    }

    /**
     *
     * @param isDeliverable - The seat is available to deliver to
     */
    public Seat(String seatName, String areaName, String rowId, String seatNumber,Boolean isDeliverable) {
        mSeat = seatName;
        mAreaName = areaName;
        mRowId = rowId;
        mSeatNumber = seatNumber;
        this.isDeliverable = isDeliverable;
    }

    public String getSeat() {
        return mSeat;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public Boolean getIsDeliverable() { return isDeliverable; }

    /**
     * Returns "" when no rowId is given and the name has no non-digit run, as with "12".
     */
    public String getRowLabel() {
        String rowLabel = "";
        if (!StringUtils.isEmpty(mRowId)) {
            // Take preference of using the supplied row number
            rowLabel = mRowId;
        } else {
            // Not possible to extract the row using the API values
            Matcher matcher = rowLabelPattern.matcher(mSeat);
            if (matcher.find()) {
                rowLabel = matcher.group(1);
            }
        }
        return rowLabel;
    }

    /**
     * Returns "0" when no seatNumber is given and the name has no trailing digits, as with "A-B".
     */
    public String getSeatNumber() {
        String seatNumber = "0";
        if (!StringUtils.isEmpty(mSeatNumber)) {
            // Take preference of using the supplied seat number
            seatNumber = mSeatNumber;
        } else {
            // Not possible to extract the seat number using the API values
            Matcher matcher = seatNumberPattern.matcher(mSeat);
            if (matcher.find()) {
                seatNumber = matcher.group(1);
            }
        }
        return seatNumber;
    }

    /**
     * Gives the same result as getSeatNumber: the supplied number if present, else the parsed one.
     */
    public String getSeatLabel() {
        return !StringUtils.isEmpty(mSeatNumber) ? mSeatNumber : getSeatNumber();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Seat seat = (Seat) o;

        if (mSeat != null ? !mSeat.equals(seat.mSeat) : seat.mSeat != null) return false;
        if (mAreaName != null ? !mAreaName.equals(seat.mAreaName) : seat.mAreaName != null)
            return false;
        if (mRowId != null ? !mRowId.equals(seat.mRowId) : seat.mRowId != null) return false;
        if (isDeliverable != null ? !isDeliverable.equals(seat.isDeliverable) : seat.isDeliverable != null) return false;
        return !(mSeatNumber != null ? !mSeatNumber.equals(seat.mSeatNumber) : seat.mSeatNumber != null);

    }

    @Override
    public int hashCode() {
        int result = mSeat != null ? mSeat.hashCode() : 0;
        result = 31 * result + (mAreaName != null ? mAreaName.hashCode() : 0);
        result = 31 * result + (mRowId != null ? mRowId.hashCode() : 0);
        result = 31 * result + (mSeatNumber != null ? mSeatNumber.hashCode() : 0);
        result = 31 * result + (isDeliverable != null ? isDeliverable.hashCode() : 0);
        return result;
    }

    /**
     * Sorts a copy with SeatComparator, then merges seats in the same row with no gap: A1, A2, A3,
     * A5 give groups A1 to A3 and A5. The input collection is not modified.
     */
    public static List<Group> groupSeats(Collection<Seat> selectedSeats) {
        ArrayList<Group> groupList = new ArrayList<>();
        Group group = null;

        List<Seat> seatsToOrder = new ArrayList<>(selectedSeats);
        Collections.sort(seatsToOrder, new SeatComparator());

        // Iterate through the seats
        for (Seat seat : seatsToOrder) {
            // Extract the row and seat number
            String rowLabel = seat.getRowLabel();
            // A seat joins the current group only when its row label matches exactly and it is no
            // more than one past toNumber.
            String seatNo = seat.getSeatNumber();

            // Is this a sequential and a continuous seat number
            // If yes, add to the current group
            if (group != null && group.rowLabel.equals(rowLabel) && !isGapBetweenSeatAndGroup(seatNo, group)) {
                // Update the last number in the group
                group.toNumber = seatNo;
            } else {
                // Different row or non sequential seat
                // Create a new group
                group = new Group(rowLabel);
                group.fromNumber = seatNo;
                group.toNumber = seatNo;
                groupList.add(group);
            }
            // Every seat lands in exactly one group, in sorted order.
            group.add(seat);
        }
        return groupList;
    }

    /**
     * A list of seats plus its row label and first and last seat numbers, all kept as strings.
     */
    public static class Group extends ArrayList<Seat> {
        private static final long serialVersionUID = 7763851091005541074L;
        public String fromNumber;
        public String toNumber;
        public String rowLabel;

        public Group(String rowLabel) {
            this.rowLabel = rowLabel;
        }
    }

    /**
     * For numeric labels, a gap exists only when the seat is more than one past toNumber: 5 after
     * 3 is a gap, while a repeated 3 is not. Other labels fall back to comparing the last
     * character.
     */
    public static boolean isGapBetweenSeatAndGroup(String seatNumber, Group group) {
        if (ParsingUtils.canParseStringToInt(seatNumber) && ParsingUtils.canParseStringToInt(group.toNumber)) {
            // Are regular system generated numbers
            return Integer.valueOf(seatNumber) > Integer.valueOf(group.toNumber) + 1;
        } else {
            // System generated and custom seat labels
            // Needto be careful that seats could be labelled something like virtual HH
            // Can only check for continuous character for the last character in the seat label
            return isGapBetweenSeatsForSpecialLabel(seatNumber, group.toNumber);
        }
    }

    /**
     * Labels longer than one character must share everything but their last character. Labels of
     * different lengths, or empty ones, always count as a gap.
     */
    private static boolean isGapBetweenSeatsForSpecialLabel(String seatA, String seatB) {
        boolean isGap = true;
        if (seatA.length() > 1 && seatB.length() > 1) {
            // Multiple seat label characters
            if (seatA.substring(0, seatA.length() - 1).equals(seatB.substring(0, seatB.length() - 1) )) {
                // First few characters of the seat labels are the same
                isGap = isGapBetweenSeatsForChar(seatA.charAt(seatA.length() - 1), seatB.charAt(seatB.length() - 1));
            }
        } else if (seatA.length() == 1 && seatB.length() == 1) {
            // Only using A to Z or a to z style labels.
            isGap = isGapBetweenSeatsForChar(seatA.charAt(0), seatB.charAt(0));
        }
        return isGap;
    }

    /**
     * The 97 offset cancels on both sides, so this is a plain char code comparison: 'c' after 'a'
     * is a gap and 'b' after 'a' is not. Uppercase letters work the same way.
     */
    private static boolean isGapBetweenSeatsForChar(char seatA, char seatB) {
        // Possible to do due to java using unicode values for characters
        // Taking the ascii position of the char a using 97
        return (seatA - 97)  >  (seatB - 97) + 1;
    }
}

/*
 * Builds the text for one seat row of a booking. The seats are grouped, sorted, and reordered so
 * ranges of several seats come before single seats, then packed into display lines holding at most
 * two counted seats on the first line and three on later lines. The constructor fills
 * listOfSeatGroups and seatUnits and only then derives the more-seats text from those groups, so
 * that order must be kept. Once setExpandableLayout is called, the layout's open and close events
 * decide whether the more-seats button shows and whether the first line ends in an ellipsis.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.comparators.SeatGroupComparator;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.views.expandablelayout.ExpandableLayout;
import nz.co.garlerex.android.movie.abc.ui.views.expandablelayout.ExpandableLayoutListenerAdapter;

import android.databinding.BaseObservable;
import com.google.inject.Inject;

public class BookingDetailCinemaInformationSeatRowViewModel extends BaseObservable {

    private ExpandableLayout expandableLayout;

    /**
     * One entry per seat group in display order. It is filled by createSeatUnits and read by
     * getMoreSeatText, so it must be rebuilt before the more-seats text is computed.
     */
    final List<SeatGroup> listOfSeatGroups = new ArrayList<>();

    public ObservableField<String> moreSeatText = new ObservableField<>();

    private String rowLabel;

    /**
     * Display lines built from the seat groups; index 0 is the first line and the remaining lines
     * are returned by getRestOfSeatInfo.
     */
    private List<String> seatUnits;
    /**
     * Seat limit for the first line, with later lines allowing one more. It also caps how many
     * seats a single range counts toward any line.
     */
    public static final int MAX_SEAT_UNIT_SIZE_FOR_FIRST_LINE = 2;

    public boolean isTitleVisible;
    public boolean isMoreSeatButtonVisible;
    public boolean isLineSeparatorVisible;

    @Inject
    private StringResources stringResources;

    /**
     * seats must be non-empty because the row label is read from the first seat. Positions are
     * 1-based, and currentPosition equal to maxPositionCount marks the last row.
     */
    public BookingDetailCinemaInformationSeatRowViewModel(final List<Seat> seats, int currentPosition, int maxPositionCount) {

        Injection.getInjector().injectMembers(this);

        seatUnits = new ArrayList<>();
        rowLabel = seats.get(0).getRowLabel();

        final String seatDivider = stringResources.getString(2131689562);

        seatUnits = createSeatUnits(seats, seatDivider);

        // Must follow createSeatUnits, which fills the listOfSeatGroups that getMoreSeatText
        // reads.
        moreSeatText.set(getMoreSeatText());

        // The last row gets no separator.
        if (currentPosition == maxPositionCount)
            isLineSeparatorVisible = false;
        else
            isLineSeparatorVisible = true;

        // Only the first row shows the title.
        if (currentPosition == 1)
            isTitleVisible = true;
        else
            isTitleVisible = false;

    }

    /**
     * Must be called before getFirstLineSeatInfo or onMoreSeatClicked, since both dereference the
     * layout. The layout starts collapsed with the button state computed for the collapsed case,
     * and the listener then keeps the button in step with each open and close.
     */
    public void setExpandableLayout(ExpandableLayout expandableLayout) {

        this.expandableLayout = expandableLayout;
        checkShowingMoreSeatButtonVisible(false);
        expandableLayout.collapse(0);
        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onClosed() {
                super.onClosed();
                checkShowingMoreSeatButtonVisible(false);
            }

            @Override
            public void onOpened() {
                super.onOpened();
                checkShowingMoreSeatButtonVisible(true);
            }
        });
    }

    public String getRowLabel() {
        return rowLabel;
    }

    public String getFirstLineSeatInfo() {
        // While collapsed and more lines exist, an ellipsis marks the hidden seats. For example,
        // units "1 - 4" and a second line give "1 - 4..." when collapsed and "1 - 4" when
        // expanded.
        return (!expandableLayout.isExpanded() && seatUnits.size() > 1) ? seatUnits.get(0) + "..." : seatUnits.get(0);
    }

    /**
     * Joins every line after the first with newlines, and gives an empty string when there is only
     * one line.
     */
    public String getRestOfSeatInfo() {

        StringBuilder stringBuilder = new StringBuilder("");

        for (String restOfSeat : getRestOfSeatInfoList()){
            if (stringBuilder.length() != 0)
                stringBuilder.append("\n");

            stringBuilder.append(restOfSeat);
        }

        return stringBuilder.toString();
    }

    public void onMoreSeatClicked(View view){
        expandableLayout.expand();
    }

    private List<String> getRestOfSeatInfoList() {
        // subList returns a view over seatUnits, not a copy.
        return (seatUnits == null || seatUnits.size() <= 1) ? new ArrayList<String>(): seatUnits.subList(1, seatUnits.size());
    }

    /**
     * The button shows only while collapsed and only when there is more than one line to reveal.
     */
    final void checkShowingMoreSeatButtonVisible(boolean isExpanded) {
        if (isExpanded || seatUnits.size() <= 1)
            isMoreSeatButtonVisible = false;
        else
            isMoreSeatButtonVisible = true;

        notifyPropertyChanged(0);
    }

    /**
     * Walks the groups in display order, keeping a running total of their capped sizes; once that
     * total passes two, each further group adds its full seat count. For example, groups 1-4
     * (capped 2, full 4), 7 and 9 reach a total of 2, then 3 and 4, adding 1 and 1 for 2 extra
     * seats, so the formatted text with 2 is used. A total of 0 or 1 uses the fixed text instead.
     */
    private String getMoreSeatText() {

        int totalExtraSeats = 0;
        int seatCount = 0;

        for (SeatGroup seatGroup : listOfSeatGroups) {
            seatCount += seatGroup.size;
            if (seatCount > 2)
                totalExtraSeats += seatGroup.seatNumber;
        }

        final String moreSeatText = (totalExtraSeats > 1) ? String.format(stringResources.getString(2131689546), totalExtraSeats) : stringResources.getString(2131689545);

        return moreSeatText;

    }

    private List<String> createSeatUnits(final List<Seat> seats, final String seatDivider) {

        listOfSeatGroups.clear();

        List<String> resultList = new ArrayList<>();
        List<Seat.Group> seatGrouList = Seat.groupSeats(seats);
        // Sort first, then move multi-seat ranges ahead of single seats, with each part keeping
        // the comparator's order.
        Collections.sort(seatGrouList, new SeatGroupComparator());
        seatGrouList = moveConsecutiveGroupsForward(seatGrouList);
        for (Seat.Group seatGroup : seatGrouList) {
            final StringBuilder builder = new StringBuilder();
            builder.append(seatGroup.fromNumber);
            if (seatGroup.size() > 1)
                builder.append(" - ").append(seatGroup.toNumber);

            // A range counts as at most two seats when packing lines, so a long range can still
            // sit alone on the first line.
            int seatNumberDisplayed = Math.min(seatGroup.size(), MAX_SEAT_UNIT_SIZE_FOR_FIRST_LINE);

            listOfSeatGroups.add(new SeatGroup(builder.toString(), seatNumberDisplayed, seatGroup.size()));
        }

        boolean isFirstLine = true; // so we can display only 2 seats per line for the first line.
        int numberOfSeatIncludedInCurrentLine = 0;
        int maxSeatPerLine;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < listOfSeatGroups.size(); i ++) {

            maxSeatPerLine = (isFirstLine) ? MAX_SEAT_UNIT_SIZE_FOR_FIRST_LINE : MAX_SEAT_UNIT_SIZE_FOR_FIRST_LINE + 1;

            if (builder.length() > 0)
                builder.append(seatDivider);

            builder.append(listOfSeatGroups.get(i).label);

            numberOfSeatIncludedInCurrentLine += listOfSeatGroups.get(i).size;

            // Close the line when adding the next group would pass the limit, or at the last
            // group. For capped sizes 2, 1, 1, the first line closes after the range since 2+1 >
            // 2; seat 7 continues because 1+1 ≤ 3, and seat 9 closes the line at the end, giving
            // two lines.
            if (numberOfSeatIncludedInCurrentLine + (((i +1) < listOfSeatGroups.size()) ? listOfSeatGroups.get(i +1).size : 0) > maxSeatPerLine  || i == listOfSeatGroups.size() - 1) {
                resultList.add(builder.toString());
                builder.setLength(0);
                isFirstLine = false;
                numberOfSeatIncludedInCurrentLine = 0;
            }
        }

        return resultList;
    }

    /**
     * Returns a new list with groups of more than one seat first and single seats after, each part
     * in its incoming order.
     */
    private  List<Seat.Group> moveConsecutiveGroupsForward(List<Seat.Group> groupList) {
        List<Seat.Group> firstPart = new ArrayList<>();
        List<Seat.Group> secondPart = new ArrayList<>();
        for (Seat.Group group : groupList) {
            if (group.size() > 1) {
                firstPart.add(group);
            } else {
                secondPart.add(group);
            }
        }
        firstPart.addAll(secondPart);
        return firstPart;
    }

    /**
     * Display record for one seat range: label is the range text, size is the capped count used
     * for line packing, and seatNumber is the full number of seats in the range.
     */
    public class SeatGroup {

        public String label;
        public int size;
        public int seatNumber;

        public SeatGroup(String label, int size, int seatNumber) {
            this.label = label;
            this.size = size;
            this.seatNumber = seatNumber;
        }

        public String getLabel() {
            return label;
        }

        public int getSize() {
            return size;
        }

        public int getSeatNumber() {
            return seatNumber;
        }
    }

}

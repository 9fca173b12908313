/*
 * Lays out booked seats in a five-column grid, grouped by seating row. initializeWithGroupRows
 * rebuilds all children from a list of BookingRowSpec and places a divider between groups. An
 * expanded group lists every seat line. A collapsed group shows its first line plus a button that
 * hands the spec to a callback. The button label comes from the injected string resources.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingDetailCinemInformationCallback;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.SeatUtils;

import com.google.inject.Inject;

public class BookingDetailsSeatListContainer extends GridLayout {

    private static final int MAX_GROUPS_TO_DISPLAY = 3;
    private static final int MAX_COLUMNS = 5;
    @Inject
    private StringResources stringResources;
    private boolean measuringRequired;


    public BookingDetailsSeatListContainer(Context context) {
        this(context, null);
    }

    public BookingDetailsSeatListContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingDetailsSeatListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection runs in the constructor, so stringResources is set before any "more seats"
        // text is built.
        Injection.getInjector().injectMembers(this);
        // Cells use columns 1 to 4; only the divider spans all five columns starting at column 0.
        setColumnCount(MAX_COLUMNS);
    }

    /**
     * Removes all existing children first, so each call fully replaces the content.
     */
    public void initializeWithGroupRows(final List<BookingRowSpec> bookingRowGroups, final BookingDetailCinemInformationCallback seatCallback) {
        removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The group layout is inflated and attached to this grid before any row cells are added.
        inflater.inflate(R.layout.view_booking_details_group, this);

        for (int i = 0; i < bookingRowGroups.size(); i++) {
            final BookingRowSpec spec = bookingRowGroups.get(i);

            // A divider goes before every group except the first.
            if (i > 0) {
                addDivider();
            }

            // The collapsed branch reads seats.get(0), so each spec needs at least one seat line.
            if (spec.isExpanded()) {
                for (int j = 0; j < spec.seats.size(); j++) {
                    final String seatLine = SeatUtils.formatRowLine(spec.seats.get(j), ", ");
                    // Only the first line of an expanded group carries the row label; later lines
                    // pass null, so their seat text spans the label column too.
                    final String row = (j == 0) ? spec.row : null;
                    addSimpleRow(inflater, row, seatLine);
                }
            } else {
                // Collapsed: show the first seat line and a button for the remaining seats.
                final String seatLine = SeatUtils.formatRowLine(spec.seats.get(0), ", ");
                final String row = spec.row;
                addSimpleRow(inflater, row, seatLine);

                // The button appears only when lines exist beyond the first, and its count covers
                // the lines from index 1 onward.
                if (spec.seats.size() > 1) {
                    final String seatText = getMoreSeatText(spec.seats.subList(1, spec.seats.size()));
                    final View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            seatCallback.onMoreButtonClicked(spec);
                        }
                    };
                    addMoreSeatButton(inflater, seatText, listener);
                }
            }
        }
    }

    private void addSimpleRow(final LayoutInflater inflater, final String row, final String seatLine) {
        // A null or empty row label turns the line into one wide cell.
        final boolean hasSeatGroup = !TextUtils.isEmpty(row);

        // With a label, the label sits in column 1 and the seats in column 3, each spanning one
        // column.
        if (hasSeatGroup) {
            // Add row column
            addCell(inflater, 1, 1, row);

            // Add seats column
            addCell(inflater, 3, 1, seatLine);
        } else {
            // Without a label, the seat text spans columns 1 to 3.
            addCell(inflater, 1, 3, seatLine);
        }
    }

    private void addCell(final LayoutInflater inflater, final int col, final int colSpan, final String text) {
        final LayoutParams seatParams = generateDefaultLayoutParams();
        // FILL stretches the cell across its whole column span.
        seatParams.columnSpec = spec(col, colSpan, GridLayout.FILL);

        // Inflated unattached so that addView applies the grid parameters set above.
        final TextView row = (TextView) inflater.inflate(R.layout.view_booking_details_group_seatline, this, false);
        row.setText(text);

        addView(row, seatParams);
    }

    private void addMoreSeatButton(final LayoutInflater inflater, final String text,
                                   final View.OnClickListener onClickListener) {
        // Takes the same columns 1 to 3 span as a seat line without a row label.
        final LayoutParams moreButtonParams = generateDefaultLayoutParams();
        moreButtonParams.columnSpec = spec(1, 3, GridLayout.FILL);

        final TextView moreButton = (TextView) inflater.inflate(R.layout.view_booking_details_group_more_button, this, false);
        moreButton.setText(text);
        moreButton.setOnClickListener(onClickListener);

        addView(moreButton, moreButtonParams);
    }

    /**
     * Adds up getSeatNumber over the remaining lines: for example, lines of 2 and 3 give 5, which
     * fills the more_seats format. Any total of 1 or less uses the one_more_seat string.
     */
    private String getMoreSeatText(final List<SeatUtils.RowLine> seatingLines) {
        int seats = 0;
        for (final SeatUtils.RowLine seat : seatingLines) {
            seats += seat.getSeatNumber();
        }

        return (seats > 1) ? String.format(stringResources.getString(R.string.more_seats),
                seats) : stringResources.getString(
                R.string.one_more_seat);
    }

    private void addDivider() {
        final LayoutParams dividerParams = generateDefaultLayoutParams();
        // The divider's height comes from a dimension resource, and its colour is the layout
        // background colour.
        dividerParams.height = getResources().getDimensionPixelSize(R.dimen.divider_height);
        dividerParams.columnSpec = spec(0, MAX_COLUMNS);

        final View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.layout_background_color));

        addView(divider, dividerParams);
    }

    private void addSpace(final int column, final float columnWeight) {
        final LayoutParams paramsForSpacer = generateDefaultLayoutParams();
        paramsForSpacer.columnSpec = spec(column, columnWeight);
        addView(new Space(getContext()), paramsForSpacer);
    }

    /**
     * This is a specification for the view that displays the seats in a row. It includes both the
     * row that the seats are in and the list of seats.
     */
    public static class BookingRowSpec {
        /**
         * The row label may be null or empty, which addSimpleRow treats as having no row column.
         */
        public final String row;
        public final List<SeatUtils.RowLine> seats;
        /**
         * Defaults to false, so a new spec renders collapsed until setExpanded(true) is called.
         */
        public boolean expanded;

        public BookingRowSpec(final String row, final List<SeatUtils.RowLine> seats) {
            this.row = row;
            this.seats = seats;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(final boolean expanded) {
            this.expanded = expanded;
        }
    }
}

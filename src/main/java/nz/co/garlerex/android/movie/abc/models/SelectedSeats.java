/*
 * Holds a user's chosen seats as a list of SeatItem, filled either from a booking order or from
 * the reserved seats of a Theatre layout, together with a lookup of area categories by code that
 * only the Theatre path builds. Readers get copies: getSelectedSeats returns an immutable
 * snapshot, and getSeatsForDelivery returns only the deliverable seats, sorted by row and then by
 * seat label. A null list means nothing has been set yet, and the read methods treat it like an
 * empty list. equals and hashCode depend only on the seat list.
 */
package nz.co.garlerex.android.movie.abc.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.movie.abc.comparators.AlphanumComparator;
import nz.co.garlerex.android.movie.abc.comparators.CompositeComparator;
import nz.co.garlerex.android.movie.abc.comparators.SelectedSeatRowComparator;

import unnamed.StringUtils;
import com.google.common.collect.ImmutableList;
import unnamed.BookingOrder;
import unnamed.SeatItem;
import unnamed.SessionDetails;
import unnamed.TicketDetails;
import unnamed.SeatingArea;
import unnamed.AreaSeatSelection;
import unnamed.SeatingSection;
import unnamed.SeatData;
import unnamed.SeatStatus;

public class SelectedSeats {
    private Map<String, AreaSeatSelection> mAreaCategoryByCode;
    private List<SeatItem> mSelectedSeats;

    public SelectedSeats() {
    }

    /**
     * Copies only the seat list, as a new ArrayList holding the same SeatItem references, so the
     * area category map of the copy stays null.
     */
    public SelectedSeats(SelectedSeats selectedSeats) {
        if (selectedSeats.getSelectedSeats() != null) {
            this.mSelectedSeats = new ArrayList(selectedSeats.getSelectedSeats());
        }
    }

    @Override
    public SelectedSeats clone() {
        return new SelectedSeats(this);
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach this object; null resets
     * to the unset state.
     */
    public void setSelectedSeats(List<SeatItem> list) {
        if (list == null) {
            this.mSelectedSeats = null;
        } else {
            this.mSelectedSeats = new ArrayList(list);
        }
    }

    public boolean hasSelectedSeats() {
        return (this.mSelectedSeats == null || this.mSelectedSeats.isEmpty()) ? false : true;
    }

    /**
     * ImmutableList.copyOf throws on null elements, so the stored list must not contain nulls.
     */
    public ImmutableList<SeatItem> getSelectedSeats() {
        return this.mSelectedSeats == null ? null : ImmutableList.copyOf(this.mSelectedSeats);
    }

    /**
     * Returns a fresh mutable list each time, empty rather than null when nothing is set, so
     * callers may sort or edit it freely.
     */
    public List<SeatItem> getSeatsForDelivery() {
        if (this.mSelectedSeats == null) {
            return new ArrayList();
        }
        List<SeatItem> seatsForDelivery = new ArrayList();
        for (SeatItem seatData : this.mSelectedSeats) {
            if (seatData.IsDeliverable) {
                seatsForDelivery.add(seatData);
            }
        }
        Collections.sort(seatsForDelivery, getSelectedSeatsComparator());
        return seatsForDelivery;
    }

    /**
     * The row comparator is added first and the seat label comparison second, so seats in the same
     * row are ordered by the label without the row, using the shared AlphanumComparator.
     */
    private Comparator<SeatItem> getSelectedSeatsComparator() {
        CompositeComparator<SeatItem> cc = new CompositeComparator();
        cc.add(new SelectedSeatRowComparator());
        AlphanumComparator comp = new AlphanumComparator();
        cc.add(new Comparator<SeatItem>() {
            @Override
            public int compare(SeatItem lhs, SeatItem rhs) {
                return comp.compare(lhs.SeatLabelExcludingRow, rhs.SeatLabelExcludingRow);
            }
        });
        return cc;
    }

    @Deprecated
    public void setFromOrder(BookingOrder order) {
        // Reuses and clears any existing list, so seats from an earlier call never mix with this
        // order's seats.
        if (this.mSelectedSeats == null) {
            this.mSelectedSeats = new ArrayList();
        } else {
            this.mSelectedSeats.clear();
        }
        for (SessionDetails sd : order.Sessions) {
            // Only sessions with allocated seating, and only tickets with a non-blank seat number,
            // produce seats; other tickets are skipped.
            if (sd.AllocatedSeating) {
                for (TicketDetails ticketDetails : sd.Tickets) {
                    if (!StringUtils.isBlank(ticketDetails.SeatNumber)) {
                        SeatItem selectedSeat = new SeatItem();
                        selectedSeat.SeatLabel = ticketDetails.SeatData;
                        selectedSeat.SeatLabelExcludingRow = ticketDetails.SeatNumber;
                        selectedSeat.RowLabel = ticketDetails.SeatRowId;
                        this.mSelectedSeats.add(selectedSeat);
                    }
                }
            }
        }
    }

    public void setFromTheatre(Theatre theatre) {
        if (this.mSelectedSeats == null) {
            this.mSelectedSeats = new ArrayList();
        } else {
            this.mSelectedSeats.clear();
        }
        // The map is replaced on every call, so a null theatre leaves both an empty map and an
        // empty seat list.
        this.mAreaCategoryByCode = new HashMap();
        if (theatre != null) {
            if (theatre.AreaCategories != null) {
                for (AreaSeatSelection areaCat : theatre.AreaCategories) {
                    this.mAreaCategoryByCode.put(areaCat.AreaCategoryCode, areaCat);
                }
            }
            if (theatre.Areas != null) {
                for (SeatingArea area : theatre.Areas) {
                    // Rows and Seats are iterated without null checks, so every area and row must
                    // supply them.
                    for (int rowIndex = 0; rowIndex < area.Rows.size(); rowIndex++) {
                        SeatingSection row = area.Rows.get(rowIndex);
                        for (int columnIndex = 0; columnIndex < row.Seats.size(); columnIndex++) {
                            SeatData seat = row.Seats.get(columnIndex);
                            // Only seats with Reserved status become selected seats; rowIndex and
                            // columnIndex are positions within this area's lists, not physical
                            // labels.
                            if (seat.Status == SeatStatus.Reserved) {
                                SeatItem selectedSeat = new SeatItem();
                                selectedSeat.AreaCategoryCode = area.AreaCategoryCode;
                                selectedSeat.AreaLabel = area.Description;
                                selectedSeat.AreaNumber = area.Number;
                                selectedSeat.RowIndex = rowIndex;
                                selectedSeat.ColumnIndex = columnIndex;
                                selectedSeat.RowLabel = row.PhysicalName;
                                selectedSeat.SeatLabelExcludingRow = seat.Id;
                                // For example, row PhysicalName "F" and seat Id "12" give the
                                // label "F-12".
                                selectedSeat.SeatLabel = row.PhysicalName + "-" + seat.Id;
                                this.mSelectedSeats.add(selectedSeat);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // A null list hashes to 31, while an empty ArrayList hashes to 1 + 31 = 32, so null and
        // empty are kept apart here just as equals keeps them apart.
        return (this.mSelectedSeats == null ? 0 : this.mSelectedSeats.hashCode()) + 31;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SelectedSeats)) {
            return false;
        }
        SelectedSeats other = (SelectedSeats) obj;
        if (this.mSelectedSeats == null && other.mSelectedSeats != null) {
            return false;
        }
        // SeatItem must be Comparable for these sorts, and the sorting changes the order that
        // getSelectedSeats later returns on both objects.
        if ((this.mSelectedSeats != null) & (other.mSelectedSeats != null)) {
            // Order-independent comparison: both lists are sorted in place first
            Collections.sort(this.mSelectedSeats);
            Collections.sort(other.mSelectedSeats);
            if (!this.mSelectedSeats.equals(other.mSelectedSeats)) {
                return false;
            }
            return result;
        } else if (this.mSelectedSeats == null && other.mSelectedSeats == null) {
            return result;
        } else {
            return false;
        }
    }
}

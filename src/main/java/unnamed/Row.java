/*
 * Holds the seats of one row in an area and answers lookups by column index and queries for the
 * seats currently selected. Seats are appended after construction and kept in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class Row
{
    private Area mParentArea;
    private ArrayList<Seat3> mSeats;
    private String mLabel;
    
    public Row(final Area parentArea, final String label) {
        super();
        this.mParentArea = parentArea;
        this.mLabel = label;
    }
    
    /**
     * Linear scan on each seat's own column index, not its list position, so seats may be stored
     * in any order and column numbers may have gaps. The first match wins, and no match gives
     * null.
     */
    public Seat3 getSeatAtPosition(final int columnIndex) {
        for (final Seat3 s : this.getSeats()) {
            if (s.getColumnIndex() == columnIndex) {
                return s;
            }
        }
        return null;
    }
    
    public Area getParentArea() {
        return this.mParentArea;
    }
    
    /**
     * Creates the list on first use and returns it live, so adding through it changes the row.
     */
    public ArrayList<Seat3> getSeats() {
        if (this.mSeats == null) {
            this.mSeats = new ArrayList<Seat3>();
        }
        return this.mSeats;
    }
    
    /**
     * A seat counts when its current status is Reserved, per Seat3.isSelected; a new list is built
     * on each call.
     */
    public ArrayList<Seat3> getSelectedSeats() {
        final ArrayList<Seat3> seats = new ArrayList<Seat3>();
        for (final Seat3 s : this.getSeats()) {
            if (s.isSelected()) {
                seats.add(s);
            }
        }
        return seats;
    }
    
    public void addSeat(final Seat3 seat) {
        this.getSeats().add(seat);
    }
    
    public void addSeats(final Collection<Seat3> seats) {
        this.getSeats().addAll(seats);
    }
    
    public String getLabel() {
        return this.mLabel;
    }
    
    public void setLabel(final String label) {
        this.mLabel = label;
    }
}

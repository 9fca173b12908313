/*
 * Represents one seat, linked to its row and through it to its area and category. It has a current
 * status that selection changes and an original status kept for restoring. A seat counts as
 * selected only while its current status is Reserved. Equality and the seat-delivery flag
 * dereference the parent row and area, so both must be set for those calls.
 */
package unnamed;

import java.util.ArrayList;

public class Seat3
{
    private String mLabel;
    private Row mParentRow;
    private int mColumnIndex;
    private int mRowIndex;
    private SeatStatus mCurrentStatus;
    /**
     * Never changed after construction; the selection manager's reset copies it back into the
     * current status.
     */
    private SeatStatus mOriginalStatus;
    private int mOriginalSeatListArrayIndex;
    private int mPriority;
    private SeatStyle mStyle;
    /**
     * Null until setSeatsInGroup is called; the list reference is stored as passed, so later
     * changes by the caller show here.
     */
    private ArrayList<Seat3> mSeatsInGroup;
    
    public Seat3(final Row parentRow, final int columnIndex, final int rowIndex, final int originalSeatListArrayIndex, final SeatStatus originalStatus, final String label, final int priority, final SeatStyle style) {
        super();
        this.mParentRow = parentRow;
        this.mColumnIndex = columnIndex;
        this.mRowIndex = rowIndex;
        this.mOriginalSeatListArrayIndex = originalSeatListArrayIndex;
        this.mOriginalStatus = originalStatus;
        // Starts the current status equal to the original one, so a freshly built seat is selected
        // only if it was loaded as Reserved.
        this.setStatus(originalStatus);
        this.mLabel = label;
        this.mPriority = priority;
        this.mStyle = style;
    }
    
    public boolean isSelected() {
        return this.getCurrentStatus() == SeatStatus.Reserved;
    }
    
    public Row getParentRow() {
        return this.mParentRow;
    }
    
    public int getColumnIndex() {
        return this.mColumnIndex;
    }
    
    public int getRowIndex() {
        return this.mRowIndex;
    }
    
    public int getOriginalSeatListArrayIndex() {
        return this.mOriginalSeatListArrayIndex;
    }
    
    public SeatStatus getOriginalSeatStatus() {
        return this.mOriginalStatus;
    }
    
    public void setStatus(final SeatStatus status) {
        this.mCurrentStatus = status;
    }
    
    public SeatStatus getCurrentStatus() {
        return this.mCurrentStatus;
    }
    
    public String getLabel() {
        return this.mLabel;
    }
    
    public int getPriority() {
        return this.mPriority;
    }
    
    public void setSeatsInGroup(final ArrayList<Seat3> seatsInGroup) {
        this.mSeatsInGroup = seatsInGroup;
    }
    
    public ArrayList<Seat3> getSeatsInGroup() {
        return this.mSeatsInGroup;
    }
    
    public SeatStyle getSeatStyle() {
        return this.mStyle;
    }
    
    /**
     * Looks up the seat in the same row whose column index is one higher; null if there is no
     * parent row or no such seat.
     */
    public Seat3 getLeftSeat() {
        return (this.getParentRow() != null) ? this.getParentRow().getSeatAtPosition(this.getColumnIndex() + 1) : null;
    }
    
    /**
     * Looks up the seat in the same row whose column index is one lower; null if there is no
     * parent row or no such seat.
     */
    public Seat3 getRightSeat() {
        return (this.getParentRow() != null) ? this.getParentRow().getSeatAtPosition(this.getColumnIndex() - 1) : null;
    }
    
    /**
     * Matches on column index, row index and parent area number; the category and the status are
     * not compared. It takes a Seat3, so it is chosen only when the argument's static type is
     * Seat3. Collection methods such as ArrayList.contains call equals(Object) and compare by
     * identity.
     */
    public boolean equals(final Seat3 seat2) {
        return seat2 != null && seat2.mColumnIndex == this.mColumnIndex && seat2.mRowIndex == this.mRowIndex && seat2.getParentRow().getParentArea().getAreaNumber() == this.getParentRow().getParentArea().getAreaNumber();
    }
    
    /**
     * Walks seat, row, area and category, and reads the flag from the category.
     */
    public boolean getIsInSeatDeliveryEnabled() {
        return this.getParentRow().getParentArea().getParentAreaCategory().getIsInSeatDeliveryEnabled();
    }
}

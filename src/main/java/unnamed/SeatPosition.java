/*
 * Identifies a seat by area number, row index and column index, with equality and hashing over
 * those three ints so positions can serve as map keys or list members.
 */
package unnamed;

public class SeatPosition
{
    /**
     * All three fields are public and mutable. A position stored in a hash-based collection must
     * not change while it is stored, because its hash would change.
     */
    public int AreaNumber;
    public int RowIndex;
    public int ColumnIndex;
    
    /**
     * Leaves all three fields at 0.
     */
    public SeatPosition() {
    }
    
    public SeatPosition(final int areaNbr, final int rowIdx, final int colIdx) {
        this.AreaNumber = areaNbr;
        this.RowIndex = rowIdx;
        this.ColumnIndex = colIdx;
    }
    
    @Override
    public int hashCode() {
        // Folds area, then column, then row. For SeatPosition(1, 2, 3): 31+1=32, 32*31+3=995,
        // 995*31+2=30847. For (1, 3, 2) the result is 30817.
        int result = 1;
        result = 31 * result + this.AreaNumber;
        result = 31 * result + this.ColumnIndex;
        result = 31 * result + this.RowIndex;
        return result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SeatPosition)) {
            return false;
        }
        final SeatPosition other = (SeatPosition)obj;
        if (this.AreaNumber != other.AreaNumber) {
            return false;
        }
        if (this.ColumnIndex != other.ColumnIndex) {
            return false;
        }
        return this.RowIndex == other.RowIndex;
    }
}

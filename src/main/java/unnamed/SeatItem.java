/*
 * Describes one seat: its area category code, its area number and row and column indices, its
 * display labels, a deliverability flag and a status. It is serializable. Items sort by category
 * code, then area number, then row, then column. Equality and hashing instead compare the code,
 * the three indices, the four labels and the deliverable flag, but not the status. As a result,
 * two items at the same position with different labels compare as 0 yet are not equal.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class SeatItem implements Serializable, Comparable<SeatItem> {

    public String AreaCategoryCode = null;
    public Integer AreaNumber;
    public Integer RowIndex;
    public Integer ColumnIndex;
    public String AreaLabel;
    public String RowLabel;
    public String SeatLabelExcludingRow;
    public String SeatLabel;
    public Boolean IsDeliverable;
    public SeatStatus status;

    public SeatItem() {}

    public SeatItem(String rowLabel, String seatLabel) {

        SeatLabelExcludingRow = seatLabel;
        RowLabel = rowLabel;
        // Joins the row and seat labels with a hyphen, so row "F" and seat "12" give "F-12".
        SeatLabel = String.format("%s-%s", rowLabel, seatLabel);
    }

    public SeatItem(String rowLabel, String seatLabel, String seatAreaCategoryCode, Boolean isDeliverable) {
        // Builds the labels through the two-argument constructor first. The area number, row index
        // and column index stay null.
        this(rowLabel, seatLabel);
        AreaCategoryCode = seatAreaCategoryCode;
        IsDeliverable = isDeliverable;
    }

    @Override
    public int compareTo(SeatItem seatItem) {
        // A null argument counts as smaller, so it sorts before this item.
        if (seatItem == null) {
            return 1;
        }
        // A null code sorts before any non-null code, and two null codes compare as equal here.
        if ((AreaCategoryCode == null) || (seatItem.AreaCategoryCode == null)) {
            if (AreaCategoryCode != seatItem.AreaCategoryCode) return (AreaCategoryCode == null) ? -1 : 1;
        } else {
            int compareResult = AreaCategoryCode.compareTo(seatItem.AreaCategoryCode);
            if (compareResult != 0) return compareResult;
        }
        // The subtraction unboxes both Integers, so a null index on either side throws
        // NullPointerException, as with items made by the label constructors. For areas 2 and 5
        // the result is -3, which puts area 2 first.
        if (AreaNumber - seatItem.AreaNumber != 0) return AreaNumber - seatItem.AreaNumber;
        if (RowIndex - seatItem.RowIndex != 0) return RowIndex - seatItem.RowIndex;
        return ColumnIndex - seatItem.ColumnIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a subclass instance is never equal to a SeatItem.
        if ((o == null) || (getClass() != o.getClass())) return false;

        SeatItem seatItem = (SeatItem) o;

        if ((AreaCategoryCode != null) ? !AreaCategoryCode.equals(seatItem.AreaCategoryCode) : (seatItem.AreaCategoryCode != null))
            return false;
        if ((AreaNumber != null) ? !AreaNumber.equals(seatItem.AreaNumber) : (seatItem.AreaNumber != null)) return false;
        if ((RowIndex != null) ? !RowIndex.equals(seatItem.RowIndex) : (seatItem.RowIndex != null)) return false;
        if ((ColumnIndex != null) ? !ColumnIndex.equals(seatItem.ColumnIndex) : (seatItem.ColumnIndex != null))
            return false;
        if ((AreaLabel != null) ? !AreaLabel.equals(seatItem.AreaLabel) : (seatItem.AreaLabel != null)) return false;
        if ((RowLabel != null) ? !RowLabel.equals(seatItem.RowLabel) : (seatItem.RowLabel != null)) return false;
        if ((SeatLabelExcludingRow != null) ? !SeatLabelExcludingRow.equals(seatItem.SeatLabelExcludingRow) : (seatItem.SeatLabelExcludingRow != null))
            return false;
        if ((SeatLabel != null) ? !SeatLabel.equals(seatItem.SeatLabel) : (seatItem.SeatLabel != null)) return false;
        // The deliverable flag is the last field compared, and status is never compared.
        return (IsDeliverable != null) ? IsDeliverable.equals(seatItem.IsDeliverable) : (seatItem.IsDeliverable == null);

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, with each null adding 0. Equal items
        // therefore always get equal hashes.
        int result = (AreaCategoryCode != null) ? AreaCategoryCode.hashCode() : 0;
        result = 31 * result + ((AreaNumber != null) ? AreaNumber.hashCode() : 0);
        result = 31 * result + ((RowIndex != null) ? RowIndex.hashCode() : 0);
        result = 31 * result + ((ColumnIndex != null) ? ColumnIndex.hashCode() : 0);
        result = 31 * result + ((AreaLabel != null) ? AreaLabel.hashCode() : 0);
        result = 31 * result + ((RowLabel != null) ? RowLabel.hashCode() : 0);
        result = 31 * result + ((SeatLabelExcludingRow != null) ? SeatLabelExcludingRow.hashCode() : 0);
        result = 31 * result + ((SeatLabel != null) ? SeatLabel.hashCode() : 0);
        result = 31 * result + ((IsDeliverable != null) ? IsDeliverable.hashCode() : 0);
        return result;
    }
}

/*
 * Seat record of row id, seat number, area, column index and row index, set only through the
 * constructor. equals and hashCode use all five fields and tolerate nulls.
 */
package unnamed;

public class Seat2
{
  private Integer AreaNumber;
  private Integer ColumnIndex;
  private Integer RowIndex;
  private String RowId;
  private String SeatNumber;

  public Seat2(String rowId, String seatNumber, Integer areaNumber, Integer columnIndex, Integer rowIndex)
  {
    this.RowId = rowId;
    this.SeatNumber = seatNumber;
    this.AreaNumber = areaNumber;
    this.ColumnIndex = columnIndex;
    this.RowIndex = rowIndex;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if ((object == null) || (getClass() != object.getClass()))
      return false;
    Seat2 other = (Seat2)object;
    if (RowId != null ? !RowId.equals(other.RowId) : other.RowId != null)
      return false;
    if (SeatNumber != null ? !SeatNumber.equals(other.SeatNumber) : other.SeatNumber != null)
      return false;
    // Integer values are compared with equals, so two separate Integer 1000 objects match here
    // even though == on them could be false.
    if (AreaNumber != null ? !AreaNumber.equals(other.AreaNumber) : other.AreaNumber != null)
      return false;
    if (ColumnIndex != null ? !ColumnIndex.equals(other.ColumnIndex) : other.ColumnIndex != null)
      return false;
    return RowIndex != null ? RowIndex.equals(other.RowIndex) : other.RowIndex == null;
  }

  @Override
  public int hashCode()
  {
    // An Integer hashes to its int value. With only AreaNumber set to 2, the steps give 0, 0, 2,
    // 62, 1922.
    int result = RowId != null ? RowId.hashCode() : 0;
    result = 31 * result + (SeatNumber != null ? SeatNumber.hashCode() : 0);
    result = 31 * result + (AreaNumber != null ? AreaNumber.hashCode() : 0);
    result = 31 * result + (ColumnIndex != null ? ColumnIndex.hashCode() : 0);
    return 31 * result + (RowIndex != null ? RowIndex.hashCode() : 0);
  }
}

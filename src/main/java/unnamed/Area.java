/*
 * Models one numbered area of seats as an ordered list of rows under a parent area category. Rows
 * are added after construction with addRow or addRows. The stored row and column counts are kept
 * as given and are not checked against the rows actually added. Seat lookups and the selected-seat
 * query both walk the row list and hand each step to Row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class Area
{
    private int mAreaNumber;
    /**
     * Created lazily by getRows and handed out as the live list, so changes made through the
     * returned list change the area.
     */
    private ArrayList<Row> mRows;
    /**
     * Held as passed to the constructor; nothing here keeps it equal to the size of the row list,
     * and the same goes for the column count.
     */
    private int mRowCount;
    private int mColumnCount;
    private AreaCategory mParentAreaCategory;
    private String mLabel;
    
    public Area(final AreaCategory parentAreaCategory, final int areaNumber, final int rowCount, final int columnCount, final String label) {
        super();
        this.mParentAreaCategory = parentAreaCategory;
        this.mAreaNumber = areaNumber;
        this.mRowCount = rowCount;
        this.mColumnCount = columnCount;
        this.mLabel = label;
    }
    
    /**
     * rowIndex is a position in the row list, not a row label, while Row matches columnIndex
     * against each seat's own column index. With 3 rows, rowIndex 3 gives null and 2 asks the
     * third row. A negative rowIndex passes the check and reaches ArrayList.get, which throws
     * IndexOutOfBoundsException.
     */
    public Seat3 getSeatAtPosition(final int rowIndex, final int columnIndex) {
        if (this.getRows().size() <= rowIndex) {
            return null;
        }
        return this.getRows().get(rowIndex).getSeatAtPosition(columnIndex);
    }
    
    public int getAreaNumber() {
        return this.mAreaNumber;
    }
    
    /**
     * Seats come back in row order, and within a row in that row's seat order; a new list is built
     * on each call.
     */
    public ArrayList<Seat3> getSelectedSeats() {
        final ArrayList<Seat3> seats = new ArrayList<Seat3>();
        for (final Row row : this.getRows()) {
            seats.addAll(row.getSelectedSeats());
        }
        return seats;
    }
    
    public ArrayList<Row> getRows() {
        if (this.mRows == null) {
            this.mRows = new ArrayList<Row>();
        }
        return this.mRows;
    }
    
    public void addRow(final Row row) {
        this.getRows().add(row);
    }
    
    /**
     * Appends in the collection's iteration order; nothing stops the same row from being added
     * twice.
     */
    public void addRows(final Collection<Row> rows) {
        this.getRows().addAll(rows);
    }
    
    public int getRowCount() {
        return this.mRowCount;
    }
    
    public int getColumnCount() {
        return this.mColumnCount;
    }
    
    public AreaCategory getParentAreaCategory() {
        return this.mParentAreaCategory;
    }
    
    public String getLabel() {
        return this.mLabel;
    }
}

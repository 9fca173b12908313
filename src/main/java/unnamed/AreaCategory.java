/*
 * Groups areas that share a category code, a cap on selected seats and a seat-delivery flag that
 * seats read through their row and area. Areas are added after construction. Selection queries and
 * position lookups walk the areas in insertion order and hand each step down to Area and Row.
 */
package unnamed;

import java.util.ArrayList;

public class AreaCategory
{
    private final String mAreaCategoryCode;
    private final ArrayList<Area> mAreas;
    /**
     * The selection manager counts a category as complete only when its selected seats equal this
     * value exactly.
     */
    private final int mMaximumSelectedSeats;
    private final boolean mIsInSeatDeliveryEnabled;
    
    public AreaCategory(final int maximumSelectedSeats, final String areaCategoryCode, final boolean isInSeatDeliveryEnabled) {
        super();
        this.mAreas = new ArrayList<Area>();
        this.mMaximumSelectedSeats = maximumSelectedSeats;
        this.mAreaCategoryCode = areaCategoryCode;
        this.mIsInSeatDeliveryEnabled = isInSeatDeliveryEnabled;
    }
    
    public String getAreaCategoryCode() {
        return this.mAreaCategoryCode;
    }
    
    public int getMaximumSelectedSeats() {
        return this.mMaximumSelectedSeats;
    }
    
    public void addArea(final Area area) {
        this.getAreas().add(area);
    }
    
    /**
     * Returns the live list, so areas added through it join the category.
     */
    public ArrayList<Area> getAreas() {
        return this.mAreas;
    }
    
    public ArrayList<Seat3> getSelectedSeats() {
        final ArrayList<Seat3> seats = new ArrayList<Seat3>();
        for (final Area a : this.getAreas()) {
            seats.addAll(a.getSelectedSeats());
        }
        return seats;
    }
    
    /**
     * Only the first area whose number matches is asked. If that area has no seat at the row and
     * column, the result is null even when a later area has the same number. No matching area also
     * gives null.
     */
    public Seat3 getSeatAtPosition(final int areaNumber, final int rowIndex, final int columnIndex) {
        for (final Area area : this.getAreas()) {
            if (area.getAreaNumber() == areaNumber) {
                return area.getSeatAtPosition(rowIndex, columnIndex);
            }
        }
        return null;
    }
    
    public boolean getIsInSeatDeliveryEnabled() {
        return this.mIsInSeatDeliveryEnabled;
    }
}

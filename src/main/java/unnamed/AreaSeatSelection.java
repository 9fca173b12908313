/*
 * Holds the seat allocation for one seating area: how many seats were allocated, not allocated and
 * still to allocate, the chosen seat positions and the area category code. Equality and hashing
 * compare the code, the three counts and the seat list. The in-seat delivery flag is not compared,
 * so two selections that differ only in that flag are equal and hash alike.
 */
package unnamed;

import java.util.ArrayList;

public class AreaSeatSelection {

    public int SeatsAllocatedCount;
    public int SeatsNotAllocatedCount;

    public int SeatsToAllocate;
    public ArrayList<SeatPosition> SelectedSeats;

    public String AreaCategoryCode;

    public boolean IsInSeatDeliveryEnabled;

    public AreaSeatSelection() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash starts at 1 and folds in each compared field with the 31 multiplier. A null
        // code or null seat list adds 0.
        result = prime * result + ((AreaCategoryCode == null) ? 0 : AreaCategoryCode.hashCode());
        result = prime * result + SeatsAllocatedCount;
        result = prime * result + SeatsNotAllocatedCount;
        result = prime * result + SeatsToAllocate;
        result = prime * result + ((SelectedSeats == null) ? 0 : SelectedSeats.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The instanceof test lets a subclass instance compare equal to an instance of this class.
        if (!(obj instanceof AreaSeatSelection)) {
            return false;
        }
        AreaSeatSelection other = (AreaSeatSelection) obj;
        if (AreaCategoryCode == null) {
            if (other.AreaCategoryCode != null) {
                return false;
            }
        } else if (!AreaCategoryCode.equals(other.AreaCategoryCode)) {
            return false;
        }
        if (SeatsAllocatedCount != other.SeatsAllocatedCount) {
            return false;
        }
        if (SeatsNotAllocatedCount != other.SeatsNotAllocatedCount) {
            return false;
        }
        if (SeatsToAllocate != other.SeatsToAllocate) {
            return false;
        }
        if (SelectedSeats == null) {
            if (other.SelectedSeats != null) {
                return false;
            }
        } else if (!SelectedSeats.equals(other.SelectedSeats)) {
            return false;
        }
        return true;
    }
}

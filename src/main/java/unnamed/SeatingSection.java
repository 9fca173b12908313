/*
 * Carries a named section and its list of seat data, with null-safe value equality and hashing
 * over both fields.
 */
package unnamed;

import java.util.ArrayList;

public class SeatingSection
{
    public String PhysicalName;
    public ArrayList<SeatData> Seats;
    
    @Override
    public int hashCode() {
        // With both fields null the hash is 31*(31*1+0)+0 = 961.
        int result = 1;
        result = 31 * result + ((this.PhysicalName == null) ? 0 : this.PhysicalName.hashCode());
        result = 31 * result + ((this.Seats == null) ? 0 : this.Seats.hashCode());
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
        if (!(obj instanceof SeatingSection)) {
            return false;
        }
        final SeatingSection other = (SeatingSection)obj;
        if (this.PhysicalName == null) {
            if (other.PhysicalName != null) {
                return false;
            }
        }
        else if (!this.PhysicalName.equals(other.PhysicalName)) {
            return false;
        }
        // List equality compares SeatData elements in pairs, in order, so two sections holding the
        // same seats in a different order are unequal.
        if (this.Seats == null) {
            if (other.Seats != null) {
                return false;
            }
        }
        else if (!this.Seats.equals(other.Seats)) {
            return false;
        }
        return true;
    }
}

/*
 * Carries one seat's data as six public mutable fields: id, position, priority, style, group
 * member positions and status. It has value-based equals and hashCode over all six fields. Each
 * reference field is compared null-safely, so two instances with the same values, nulls included,
 * are equal and hash alike.
 */
package unnamed;

import java.util.ArrayList;

public class SeatData
{
    public String Id;
    public SeatPosition Position;
    public int Priority;
    public SeatStyle SeatStyle;
    public ArrayList<SeatPosition> SeatsInGroup;
    public SeatStatus Status;
    
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0. With every
        // field null and Priority 0 the result is 31^6 = 887503681. Priority 1 adds 31^3 = 29791,
        // because three more fields follow it.
        int result = 1;
        result = 31 * result + ((this.Id == null) ? 0 : this.Id.hashCode());
        result = 31 * result + ((this.Position == null) ? 0 : this.Position.hashCode());
        result = 31 * result + this.Priority;
        result = 31 * result + ((this.SeatStyle == null) ? 0 : this.SeatStyle.hashCode());
        result = 31 * result + ((this.SeatsInGroup == null) ? 0 : this.SeatsInGroup.hashCode());
        result = 31 * result + ((this.Status == null) ? 0 : this.Status.hashCode());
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
        if (!(obj instanceof SeatData)) {
            return false;
        }
        final SeatData other = (SeatData)obj;
        if (this.Id == null) {
            if (other.Id != null) {
                return false;
            }
        }
        else if (!this.Id.equals(other.Id)) {
            return false;
        }
        if (this.Position == null) {
            if (other.Position != null) {
                return false;
            }
        }
        else if (!this.Position.equals(other.Position)) {
            return false;
        }
        if (this.Priority != other.Priority) {
            return false;
        }
        // Enum constants are single instances, so reference comparison is exact here and for
        // Status.
        if (this.SeatStyle != other.SeatStyle) {
            return false;
        }
        // List equality goes element by element and depends on order, so the same group positions
        // in a different order compare unequal.
        if (this.SeatsInGroup == null) {
            if (other.SeatsInGroup != null) {
                return false;
            }
        }
        else if (!this.SeatsInGroup.equals(other.SeatsInGroup)) {
            return false;
        }
        return this.Status == other.Status;
    }
}

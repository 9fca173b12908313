/*
 * Describes one seating area of a seat plan: its number, category code and two descriptions, its
 * top and left position and optional width and height, its allocated-seating and sofa flags, its
 * row, column and seat counts, and its list of row sections. Equality and hashing cover all
 * fourteen fields. Floats are compared by bit pattern, and the row list by its elements in order.
 * Because every field counts, editing any field or a row section after storing the area in a
 * hash-based collection changes its hash.
 */
package unnamed;

import java.util.ArrayList;

public class SeatingArea {
    public int Number;
    public String AreaCategoryCode;
    public String Description;
    public float Top;
    public float Left;
    /**
     * Width and Height are boxed and may be null. Top and Left are primitives that default to 0.
     */
    public Float Width;
    public Float Height;
    public boolean IsAllocatedSeating;
    public int RowCount;
    public int ColumnCount;
    public int NumberOfSeats;
    public ArrayList<SeatingSection> Rows;
    public boolean HasSofaSeatingEnabled;
    public String DescriptionAlt;

    public SeatingArea() {

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((AreaCategoryCode == null) ? 0 : AreaCategoryCode.hashCode());
        result = prime * result + ColumnCount;
        result = prime * result + ((Description == null) ? 0 : Description.hashCode());
        result = prime * result + ((DescriptionAlt == null) ? 0 : DescriptionAlt.hashCode());
        // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        result = prime * result + (HasSofaSeatingEnabled ? 1231 : 1237);
        result = prime * result + ((Height == null) ? 0 : Height.hashCode());
        result = prime * result + (IsAllocatedSeating ? 1231 : 1237);
        // Uses the float's bit pattern so that the hash agrees with the bit comparison in equals.
        // 0.0f and -0.0f have different bits, so they differ in both.
        result = prime * result + Float.floatToIntBits(Left);
        result = prime * result + Number;
        result = prime * result + NumberOfSeats;
        result = prime * result + RowCount;
        result = prime * result + ((Rows == null) ? 0 : Rows.hashCode());
        result = prime * result + Float.floatToIntBits(Top);
        result = prime * result + ((Width == null) ? 0 : Width.hashCode());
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
        // The instanceof test lets a subclass instance compare equal to a SeatingArea.
        if (!(obj instanceof SeatingArea)) {
            return false;
        }
        SeatingArea other = (SeatingArea) obj;
        if (AreaCategoryCode == null) {
            if (other.AreaCategoryCode != null) {
                return false;
            }
        } else if (!AreaCategoryCode.equals(other.AreaCategoryCode)) {
            return false;
        }
        if (ColumnCount != other.ColumnCount) {
            return false;
        }
        if (Description == null) {
            if (other.Description != null) {
                return false;
            }
        } else if (!Description.equals(other.Description)) {
            return false;
        }
        if (DescriptionAlt == null) {
            if (other.DescriptionAlt != null) {
                return false;
            }
        } else if (!DescriptionAlt.equals(other.DescriptionAlt)) {
            return false;
        }
        if (HasSofaSeatingEnabled != other.HasSofaSeatingEnabled) {
            return false;
        }
        // Float.equals also compares bit patterns, so the boxed Height follows the same rule as
        // the primitive Left and Top.
        if (Height == null) {
            if (other.Height != null) {
                return false;
            }
        } else if (!Height.equals(other.Height)) {
            return false;
        }
        if (IsAllocatedSeating != other.IsAllocatedSeating) {
            return false;
        }
        // Comparing bits instead of using == makes NaN equal to itself, which keeps equals
        // reflexive. It also keeps 0.0f and -0.0f apart.
        if (Float.floatToIntBits(Left) != Float.floatToIntBits(other.Left)) {
            return false;
        }
        if (Number != other.Number) {
            return false;
        }
        if (NumberOfSeats != other.NumberOfSeats) {
            return false;
        }
        if (RowCount != other.RowCount) {
            return false;
        }
        // ArrayList.equals compares the row sections pairwise in order, so the same sections in a
        // different order are not equal.
        if (Rows == null) {
            if (other.Rows != null) {
                return false;
            }
        } else if (!Rows.equals(other.Rows)) {
            return false;
        }
        if (Float.floatToIntBits(Top) != Float.floatToIntBits(other.Top)) {
            return false;
        }
        if (Width == null) {
            if (other.Width != null) {
                return false;
            }
        } else if (!Width.equals(other.Width)) {
            return false;
        }
        return true;
    }
}

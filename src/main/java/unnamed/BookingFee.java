/*
 * Holds a booking fee's price in cents, loyalty points cost, loyalty-only flag, description and
 * code, and gives it value equality over all five fields so that equal fees match in hash-based
 * collections. The fields are public and mutable, so a fee must not change while it is a key in a
 * hash set or map.
 */
package unnamed;

public class BookingFee {

    public int PriceToUseInCents;
    public int LoyaltyPointsCost;
    public boolean IsLoyaltyOnly;
    public String Description = null;
    public String Code = null;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((Description == null) ? 0 : Description.hashCode());
        result = (prime * result) + ((Code == null) ? 0 : Code.hashCode());
        result = (prime * result) + Integer.valueOf(PriceToUseInCents).hashCode();
        result = (prime * result) + Integer.valueOf(LoyaltyPointsCost).hashCode();
        // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
        result = (prime * result) + (IsLoyaltyOnly ? 1231 : 1237);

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
        // Using instanceof rather than a class check lets a subclass instance compare equal to a
        // BookingFee with the same field values.
        if (!(obj instanceof BookingFee)) {
            return false;
        }
        BookingFee other = (BookingFee)obj;
        if (Description == null) {
            if (other.Description != null) {
                return false;
            }
        }
        else if (!Description.equals(other.Description)) {
            return false;
        }
        if (Code == null) {
            if (other.Code != null) {
                return false;
            }
        }
        else if (!Code.equals(other.Code)) {
            return false;
        }
        if (PriceToUseInCents != other.PriceToUseInCents) {
           return false;
        }
        if (LoyaltyPointsCost != other.LoyaltyPointsCost) {
            return false;
        }
        if (IsLoyaltyOnly != other.IsLoyaltyOnly) {
            return false;
        }

        return true;
    }
}

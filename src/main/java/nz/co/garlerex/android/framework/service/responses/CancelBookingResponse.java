/*
 * Cancellation result made of an error code and an extended numeric code, with value equality over
 * both.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode;

public class CancelBookingResponse {
    public ErrorCode Result = null;

    public int ExtendedResultCode;

    /**
     * Uses instanceof, so a subclass instance can compare equal; Result is compared by reference
     * with != rather than equals.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof CancelBookingResponse))
            return false;
        CancelBookingResponse other = (CancelBookingResponse) obj;
        if (this.ExtendedResultCode != other.ExtendedResultCode)
            return false;
        if (this.Result != other.Result)
            return false;
        return true;
    }

    /**
     * Folds both fields into a hash seeded with 31. For example, ExtendedResultCode 2 with a null
     * Result gives (31 + 2) * 31 = 1023.
     */
    public int hashCode() {
        int hash = 31;
        hash += this.ExtendedResultCode;
        hash *= 31;
        hash += (this.Result == null) ? 0 : this.Result.hashCode();
        return hash;
    }
}

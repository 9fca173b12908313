/*
 * Records an expiring loyalty balance: its balance type, expiry date and the points due to expire,
 * with value equality over all three.
 */
package unnamed;

import org.joda.time.DateTime;

public class LoyaltyBalance {

    public int BalanceTypeId;
    public DateTime ExpireOn = null;
    public double PointsExpiring;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + BalanceTypeId;
        result = (prime * result) + ((ExpireOn == null) ? 0 : ExpireOn.hashCode());
        long temp;
        // The double is hashed through its raw bits, folding the high 32 bits into the low 32 with
        // XOR, the same way Double.hashCode works.
        temp = Double.doubleToLongBits(PointsExpiring);
        result = (prime * result) + (int) (temp ^ (temp >>> 32));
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
        if (!(obj instanceof LoyaltyBalance)) {
            return false;
        }
        LoyaltyBalance other = (LoyaltyBalance)obj;
        if (BalanceTypeId != other.BalanceTypeId) {
            return false;
        }
        if (ExpireOn == null) {
            if (other.ExpireOn != null) {
                return false;
            }
        }
        else if (!ExpireOn.equals(other.ExpireOn)) {
            return false;
        }
        // Comparing raw bits rather than using == makes NaN equal to itself and 0.0 unequal to
        // -0.0, which keeps equals consistent with hashCode.
        if (Double.doubleToLongBits(PointsExpiring) != Double.doubleToLongBits(other.PointsExpiring)) {
            return false;
        }

        return true;
    }
}

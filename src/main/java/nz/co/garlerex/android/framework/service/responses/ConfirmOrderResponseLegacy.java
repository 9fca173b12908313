/*
 * Older order confirmation format, which ConfirmOrderResponse.mapLegacyToNew turns into the new
 * form. Identifiers are kept as strings, and there is a single PrintStream alongside a
 * PrintStreamCollection. It derives a barcode and a default member balance, and defines value
 * equality over most of its fields.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.Arrays;

import unnamed.EmailAttachment;
import unnamed.PaymentDetails;
import unnamed.PointsBalance;
import unnamed.PrintDetails;
import unnamed.StringUtils2;

public class ConfirmOrderResponseLegacy extends Response {
    public ConfirmOrderResponse.MemberBalance[] BalanceList = null;
    public String CinemaID = null;
    public String HistoryID = null;
    public EmailAttachment PassCollection = null;
    public PaymentDetails[] PaymentInfoCollection = null;
    public String PrintStream = null;
    public PrintDetails[] PrintStreamCollection = null;
    public String VistaBookingId = null;
    public String VistaBookingNumber = null;
    public String VistaTransNumber = null;
    public PointsBalance[] LoyaltyPointsCost;

    /**
     * Reverses the order used by ConfirmOrderResponse.getBarcode: the "bcdBooking" value extracted
     * from the single PrintStream wins, and VistaBookingId is used only when that value is null or
     * empty.
     */
    public String getBarcode() {
        String result = StringUtils2.extractValues(this.PrintStream, "bcdBooking");
        if ((result == null) || (result.length() == 0))result = this.VistaBookingId;
        return result;
    }

    /**
     * Picks the first balance flagged as default. With no default flagged, a list of exactly one
     * entry yields that entry. For example, two entries with none flagged give null. A null list
     * also gives null.
     */
    public ConfirmOrderResponse.MemberBalance getDefaultMemberBalance() {
        ConfirmOrderResponse.MemberBalance result = null;
        if (this.BalanceList != null)
        {
            for (ConfirmOrderResponse.MemberBalance b : this.BalanceList) {
                if (b.isDefault()) {
                    result = b;
                    break;
                }
            }
            if ((result == null) && (this.BalanceList.length == 1)) {
                result = this.BalanceList[0];
            }
        }
        return result;
    }

    /**
     * Uses getClass, so a subclass instance never equals this class. The check on super.equals
     * runs first, then arrays are compared element by element with Arrays.equals and strings with
     * null-aware equals. LoyaltyPointsCost takes no part, so responses that differ only there are
     * equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        if (!super.equals(obj))
            return false;
        ConfirmOrderResponseLegacy other = (ConfirmOrderResponseLegacy) obj;
        if (!Arrays.equals(this.BalanceList, other.BalanceList))
            return false;
        if (this.CinemaID == null)
        {
            if (other.CinemaID != null)
                return false;
        }
        else if (!this.CinemaID.equals(other.CinemaID))
            return false;
        if (this.HistoryID == null)
        {
            if (other.HistoryID != null)
                return false;
        }
        else if (!this.HistoryID.equals(other.HistoryID))
            return false;
        if (this.PassCollection == null)
        {
            if (other.PassCollection != null)
                return false;
        }
        else if (!this.PassCollection.equals(other.PassCollection))
            return false;
        if (!Arrays.equals(this.PaymentInfoCollection, other.PaymentInfoCollection))
            return false;
        if (this.PrintStream == null)
        {
            if (other.PrintStream != null)
                return false;
        }
        else if (!this.PrintStream.equals(other.PrintStream))
            return false;
        if (!Arrays.equals(this.PrintStreamCollection, other.PrintStreamCollection))
            return false;
        if (this.VistaBookingId == null)
        {
            if (other.VistaBookingId != null)
                return false;
        }
        else if (!this.VistaBookingId.equals(other.VistaBookingId))
            return false;
        if (this.VistaBookingNumber == null)
        {
            if (other.VistaBookingNumber != null)
                return false;
        }
        else if (!this.VistaBookingNumber.equals(other.VistaBookingNumber))
            return false;
        if (this.VistaTransNumber == null)
        {
            if (other.VistaTransNumber != null)
                return false;
        }
        else if (!this.VistaTransNumber.equals(other.VistaTransNumber))
            return false;
        return true;
    }

    /**
     * Chains the same fields as equals with multiplier 31, seeded from super.hashCode, so equal
     * objects hash alike. Null fields contribute 0, and Arrays.hashCode handles the arrays.
     */
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + Arrays.hashCode(this.BalanceList);
        result = 31 * result + (this.CinemaID == null ? 0 : this.CinemaID.hashCode());
        result = 31 * result + (this.HistoryID == null ? 0 : this.HistoryID.hashCode());
        result = 31 * result + (this.PassCollection == null ? 0 : this.PassCollection.hashCode());
        result = 31 * result + Arrays.hashCode(this.PaymentInfoCollection);
        result = 31 * result + (this.PrintStream == null ? 0 : this.PrintStream.hashCode());
        result = 31 * result + Arrays.hashCode(this.PrintStreamCollection);
        result = 31 * result + (this.VistaBookingId == null ? 0 : this.VistaBookingId.hashCode());
        result = 31 * result + (this.VistaBookingNumber == null ? 0 : this.VistaBookingNumber.hashCode());
        result = 31 * result + (this.VistaTransNumber == null ? 0 : this.VistaTransNumber.hashCode());
        return result;
    }
}

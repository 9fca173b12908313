/*
 * Describes one ticket: its id, type code, price in cents, barcode, seat data, seat location
 * fields, descriptions, available discounts, package membership and loyalty recognition. Equality
 * and hashing use twelve of these fields. They leave out the seat row id, seat number, area code,
 * area number, row index, column index and the deliverable flag. Two tickets that differ only in
 * those fields are therefore equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

public class TicketDetails {

    public String Id = null;
    public String TicketTypeCode = null;
    public int PriceCents;
    public String Barcode = null;
    public String SeatData = null;
    public String SeatRowId = null;
    public String SeatNumber = null;
    public String SeatAreaCatCode = null;
    /**
     * The seat coordinates are boxed and start as null, unlike the primitive price and sequence
     * fields.
     */
    public Integer SeatAreaNumber = null;
    public Integer SeatRowIndex = null;
    public Integer SeatColumnIndex = null;
    public Boolean IsDeliverable = null;
    public String Description = null;
    public String AltDescription = null;

    /**
     * Starts as null. Equality treats a null array and an empty array as different: null hashes to
     * 0, while an empty array hashes to 1.
     */
    public BookingFee[] DiscountsAvailable = null;
    public boolean IsTicketPackage;
    public Integer PackageId = null;
    public String LoyaltyRecognitionId = null;
    public int LoyaltyRecognitionSequence;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((Id == null) ? 0 : Id.hashCode());
        result = prime * result + ((TicketTypeCode == null) ? 0 : TicketTypeCode.hashCode());
        // Boxing gives Integer.hashCode, which is the value itself, so a price of 1500 cents adds
        // 1500.
        result = prime * result + ((Integer) PriceCents).hashCode();
        result = prime * result + ((Barcode == null) ? 0 : Barcode.hashCode());
        result = prime * result + ((SeatData == null) ? 0 : SeatData.hashCode());
        result = prime * result + ((Description == null) ? 0 : Description.hashCode());
        result = prime * result + ((AltDescription == null) ? 0 : AltDescription.hashCode());
        result = prime * result + (IsTicketPackage ? 1231 : 1237);
        // Hashes the array's contents rather than its identity, which matches the content
        // comparison in equals. Element order matters.
        result = prime * result + ((DiscountsAvailable == null) ? 0 : Arrays.hashCode(DiscountsAvailable));
        result = prime * result + ((PackageId == null) ? 0 : PackageId.hashCode());
        result = prime * result + ((LoyaltyRecognitionId != null) ? LoyaltyRecognitionId.hashCode() : 0);
        result = prime * result + ((Integer) LoyaltyRecognitionSequence).hashCode();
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
        // The instanceof test lets a subclass instance compare equal to a TicketDetails.
        if (!(obj instanceof TicketDetails)) {
            return false;
        }
        TicketDetails other = (TicketDetails) obj;
        if (Id == null) {
            if (other.Id != null) {
                return false;
            }
        } else if (!Id.equals(other.Id)) {
            return false;
        }

        if (TicketTypeCode == null) {
            if (other.TicketTypeCode != null) {
                return false;
            }
        } else if (!TicketTypeCode.equals(other.TicketTypeCode)) {
            return false;
        }

        if (PriceCents != other.PriceCents) {
            return false;
        }

        if (Barcode == null) {
            if (other.Barcode != null) {
                return false;
            }
        } else if (!Barcode.equals(other.Barcode)) {
            return false;
        }
        if (SeatData == null) {
            if (other.SeatData != null) {
                return false;
            }
        } else if (!SeatData.equals(other.SeatData)) {
            return false;
        }
        if (Description == null) {
            if (other.Description != null) {
                return false;
            }
        } else if (!Description.equals(other.Description)) {
            return false;
        }
        if (AltDescription == null) {
            if (other.AltDescription != null) {
                return false;
            }
        } else if (!AltDescription.equals(other.AltDescription)) {
            return false;
        }
        if (IsTicketPackage != other.IsTicketPackage) {
            return false;
        }
        // Compares the arrays by content. Two distinct arrays match when they hold elements equal
        // under BookingFee.equals in the same order. A null array equals only another null array.
        if (DiscountsAvailable == null) {
            if (other.DiscountsAvailable != null) {
                return false;
            }
        } else if (other.DiscountsAvailable == null) {
            return false;
        } else if (!Arrays.equals(DiscountsAvailable, other.DiscountsAvailable)) {
            return false;
        }
        if (PackageId == null) {
            if (other.PackageId != null) {
                return false;
            }
        } else if (!PackageId.equals(other.PackageId)) {
            return false;
        }
        if (LoyaltyRecognitionId == null) {
            if (other.LoyaltyRecognitionId != null) {
                return false;
            }
        } else if (!LoyaltyRecognitionId.equals(other.LoyaltyRecognitionId)) {
            return false;
        }
        // The last field is returned as a primitive comparison instead of ending with a separate
        // true.
        return LoyaltyRecognitionSequence == other.LoyaltyRecognitionSequence;
    }
}

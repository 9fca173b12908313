/*
 * Carries one product's availability: names and messages with alternate-text variants, category,
 * display flag, latest available date, quantities available and earned, recognition and balance
 * ids, pricing and sequence number.
 */
package unnamed;

import org.joda.time.DateTime;

public class ProductAvailability {

    public String VistaID;
    public String Name;
    public String NameAlt;
    public String Description;
    public String DescriptionAlt;
    public ItemCategory ItemType;
    public boolean DisplayItem;
    public String MessageText;
    public String MessageTextAlt;
    public DateTime LatestDateAvail;
    public double QtyAvailable;
    public double QtyEarned;
    public String RecognitionID;
    public String BalanceTypeID;
    public Discount2 PricingStructure;
    public boolean IsManuallySelected;
    public int SequenceNumber;

}

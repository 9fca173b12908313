/*
 * One requested ticket line: a type code and quantity, plus an optional area sequence, barcode,
 * pin, provider, loyalty recognition, price and booking fee overrides, and third-party member
 * credentials.
 */
package unnamed;

public class TicketLine {
    public String TicketTypeCode = null;
    public int Qty;
    public int OptionalAreaCatSequence;
    public String OptionalBarcode = null;
    public String OptionalBarcodePin = null;
    public String LoyaltyRecognitionId = null;
    public int LoyaltyRecognitionSequence;
    public String OptionalTicketTypeProvider = null;
    /**
     * Defaults to -1 rather than 0, so a value of 0 never comes from the default.
     */
    public int PriceInCents = -1;
    public Integer BookingFeeOverride = null;
    public MemberCredentials ThirdPartyMemberScheme = null;
}

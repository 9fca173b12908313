/*
 * Plain holder of loyalty flags and a month count. The primitive fields default to false and zero
 * when unset.
 */
package unnamed;

public class ReservationSettings {

    public static final String Uri = "GetLoyaltySettings";

    public boolean IsPinNumberRequired;

    public boolean AllowSignInToMultipleMemberships;

    public boolean AllowUserPreferenceSelection;

    public boolean AllowMultiplePreferredComplexes;

    public boolean DisplayAverageCustomerRatings;

    public int NumOfMonthsBeforePointsExpiry;

}

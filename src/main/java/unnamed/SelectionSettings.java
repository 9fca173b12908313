/*
 * Mutable flags that SeatSelector reads to decide which seats and sofas can be selected.
 */
package unnamed;

public class SelectionSettings {
    public boolean AllowSelectedSofa;
    public boolean MustFillSofa;
    public boolean CanPurchaseCompanionSeats;
    public boolean CanPurchaseSpecialSeats;
}

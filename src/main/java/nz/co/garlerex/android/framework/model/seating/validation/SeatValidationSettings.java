/*
 * Holds three public flags and no logic; each starts false until a caller sets it.
 */
package nz.co.garlerex.android.framework.model.seating.validation;

/**
 * What the seat validators allow: buying special (wheelchair) seats, companion seats without a
 * special seat, and whether a sofa must be filled.
 */
public class SeatValidationSettings {
    public boolean CanPurchaseSpecialSeats;
    public boolean CanPurchaseCompanionSeatsWithoutSpecialSeat;
    public boolean MustFillSofa;

    public SeatValidationSettings() {
    }
}

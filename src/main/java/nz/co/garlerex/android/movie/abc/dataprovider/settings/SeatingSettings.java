/*
 * Declares seat map settings: colour strings for available, occupied, selected and unavailable
 * seats, area names, row labels and seat numbers, sofa rules, stairs display, special and
 * companion seat purchase rules with their warning texts, automatic selection and exclusion of
 * areas without tickets.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface SeatingSettings {

    boolean getAllowUsedSofa();

    boolean getAreaNameEnabled();

    String getAvailableSeatColor();

    boolean getCanPurchaseCompanionSeatsWithoutSpecialSeat();

    boolean getCanPurchaseSpecialSeats();

    String getCompanionSeatPurchaseWarningTextOverride();

    CompanionSeatsOption getCompanionSeatsOption();

    boolean getMustFillSofa();

    String getOccupiedSeatColor();

    boolean getRowLabelsEnabled();

    boolean getSeatNumbersEnabled();

    String getSelectedSeatColor();

    boolean getShowCompanionSeatPurchaseWarning();

    boolean getShowHouseSeatsAsStairs();

    boolean getShowSpecialSeatPurchaseWarning();

    boolean getShowSpecialSeats();

    String getSpecialSeatPurchaseWarningTextOverride();

    String getUnavailableSeatColor();

    boolean isAutoSeatSelecton();

    boolean isExcludeSeatingAreasWithoutTickets();
}

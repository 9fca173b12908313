/*
 * A plain settings holder with no logic, read by whatever draws the seat map. The ten flags start
 * false, so every label and the special, companion and stair drawing stay off until set. The four
 * seat colours start at 0, which as an ARGB int is fully transparent.
 */
package nz.co.garlerex.android.framework.model.seating;

import android.graphics.Color;

/**
 * How the seat map is drawn: which labels and seat kinds are shown, and the colours. The colours
 * are ARGB ints; the label colours that the seat-selection screen does not set are black.
 */
public class SeatDisplaySettings {
    public boolean SeatNumbersEnabled;
    public boolean SoldSeatNumbersEnabled;
    public boolean SpecialSeatNumbersEnabled;
    public boolean CompanionSeatNumbersEnabled;
    public boolean ShowSpecialSeats;
    public boolean ShowCompanionSeats;
    public boolean ShowHouseSeatsAsStairs;
    public boolean AreaLabelsEnabled;
    public boolean RowLabelsEnabled;
    public boolean CompanionSeatSupplied;

    public int BackgroundColor = Color.WHITE;
    public int RowLabelColor = Color.BLACK;
    public int AreaLabelColor = Color.BLACK;
    public int SeatLabelColor = Color.BLACK;
    public int SoldSeatLabelColor = Color.BLACK;
    public int ReservedSeatLabelColor = Color.BLACK;
    public int CompanionSeatLabelColor = Color.BLACK;
    public int AvailableSeatColor;
    public int OccupiedSeatColor;
    public int SelectedSeatColor;
    public int UnavailableSeatColor;

    public SeatDisplaySettings() {
    }
}

/*
 * A plain holder filled from a service answer, with no logic. Both lists stay null until set. The
 * four positions are boxed Doubles, so each may be null where the answer has no value.
 */
package nz.co.garlerex.android.framework.model.seating;

import java.util.ArrayList;

import unnamed.AreaSeatSelection;
import unnamed.SeatingArea;

/**
 * The seat layout of a session (SeatLayoutData of the add-tickets and seat-plan answers): the area
 * categories with the seats to allocate, the seating areas with their rows, and where the screen
 * and the layout's edges are, in seat columns.
 */
public class Theatre {
    public ArrayList<AreaSeatSelection> AreaCategories;
    public ArrayList<SeatingArea> Areas;
    public Double ScreenStart;
    public Double ScreenWidth;
    public Double BoundaryLeft;
    public Double BoundaryRight;

    public Theatre() {
    }
}

/*
 * Decides whether a seat passes the companion rule. Seats passing the shared always-valid check
 * are accepted first, and so is every seat when the settings allow companion seats without a
 * special seat. Otherwise a seat fails when a directly adjacent seat is currently Special and
 * either the seat has no group or that neighbour is in its group.
 */
package unnamed;

import java.util.ArrayList;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

public class CompanionSeatValidator extends SeatValidator {

    public CompanionSeatValidator(SeatValidationSettings validationSettings) {
        super(validationSettings);
    }

    @Override
    public boolean seatIsValid(Seat3 seat) {

        if (seatIsAlwaysValid(seat))
            return true;

        if (mValidationSettings.CanPurchaseCompanionSeatsWithoutSpecialSeat)
            return true;

        return checkCompanionSeats(seat);
    }

    private boolean checkCompanionSeats(Seat3 seat) {

        if (seat.getCurrentStatus() == SeatStatus.Special)
            return true;

        Seat3 seatToCheckFor = seat.getLeftSeat();

        // A Special left neighbour makes this seat invalid unless the seat has a group that leaves
        // that neighbour out; the right neighbour gets the same test below.
        if (seatToCheckFor != null && seatToCheckFor.getCurrentStatus() == SeatStatus.Special && (seat.getSeatsInGroup() == null || seatIsInGroup(seatToCheckFor, seat.getSeatsInGroup())))
            return false;

        seatToCheckFor = seat.getRightSeat();

        return seatToCheckFor == null || seatToCheckFor.getCurrentStatus() != SeatStatus.Special || !(seat.getSeatsInGroup() == null || seatIsInGroup(seatToCheckFor, seat.getSeatsInGroup()));
    }

    /**
     * Linear search by equals; a null seat or a null group counts as not in the group.
     */
    private boolean seatIsInGroup(Seat3 seatToCheckFor, ArrayList<Seat3> groupedSeats) {

        if (seatToCheckFor == null || groupedSeats == null)
            return false;

        for (Seat3 groupedSeat : groupedSeats) {
            if (groupedSeat.equals(seatToCheckFor))
                return true;
        }

        return false;
    }
}

/*
 * Rejects a seat that has, on either side, one available unselected seat followed by a selected
 * seat. Seats that pass the shared always-valid check are accepted first, and so are sofa seats
 * when MustFillSofa is set.
 */
package unnamed;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

public class SingleSeatGapValidator extends SeatValidator {

    public SingleSeatGapValidator(SeatValidationSettings validationSettings) {
        super(validationSettings);
    }

    @Override
    public boolean seatIsValid(Seat3 seat) {

        if (seatIsAlwaysValid(seat))
            return true;

        if (mValidationSettings.MustFillSofa && isSofaSeat(seat))
            return true;

        return checkSingleSeatBetweenSeats(seat);
    }

    private boolean checkSingleSeatBetweenSeats(Seat3 seat) {

        int columnIndex = seat.getColumnIndex();
        int maxColumnCount = seat.getParentRow().getParentArea().getColumnCount();
        Seat3 seatToCheckFor;

        // The right side is checked only when two more columns fit. For example, column 3 in a
        // 10-column area fails if its right neighbour is Empty and the seat after that is
        // Reserved.
        if (columnIndex + 2 < maxColumnCount){
            seatToCheckFor = seat.getRightSeat();

            if (seatToCheckFor != null && seatIsAvailable(seatToCheckFor) && !seatIsSelected(seatToCheckFor)) {

                seatToCheckFor = seatToCheckFor.getRightSeat();

                if (seatToCheckFor != null && seatIsSelected(seatToCheckFor))
                    return false;
            }
        }

        if (columnIndex - 2 > -1) {
            seatToCheckFor = seat.getLeftSeat();

            if (seatToCheckFor != null && seatIsAvailable(seatToCheckFor) && !seatIsSelected(seatToCheckFor)) {

                seatToCheckFor = seatToCheckFor.getLeftSeat();

                if (seatToCheckFor != null && seatIsSelected(seatToCheckFor))
                    return false;
            }
        }

        return true;
    }
}

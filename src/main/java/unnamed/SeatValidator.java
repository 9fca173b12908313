/*
 * Shared base for the seat validators. Each subclass implements seatIsValid using these status
 * helpers and the validation settings passed in at construction. Reserved is read as selected, and
 * the original status is checked apart from the current one.
 */
package unnamed;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

public abstract class SeatValidator {
    protected SeatValidationSettings mValidationSettings;

    public SeatValidator(SeatValidationSettings validationSettings){
        mValidationSettings = validationSettings;
    }

    protected boolean seatIsSelected(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Reserved;
    }

    protected boolean seatIsAvailable(Seat3 seat) {

        SeatStatus seatStatus = seat.getCurrentStatus();

        // Companion seats never count as available here; Special seats count only when special
        // purchases are allowed.
        return seatStatus == SeatStatus.Empty ||
                seatStatus == SeatStatus.Special && mValidationSettings.CanPurchaseSpecialSeats;
    }

    protected boolean isSofaSeat(Seat3 seat) {

        SeatStyle seatStyle = seat.getSeatStyle();

        return seatStyle.equals(SeatStyle.SofaLeft) ||
                seatStyle.equals(SeatStyle.SofaMiddle) ||
                seatStyle.equals(SeatStyle.SofaRight);
    }

    protected boolean seatIsAlwaysValid(Seat3 seat) {
        // Reads as A || (B && C) || D. A seat is accepted when it was originally Reserved, when it
        // was originally Special and special purchases are allowed, or when it is a valid
        // companion seat.
        return seat.getOriginalSeatStatus() == SeatStatus.Reserved ||
                mValidationSettings.CanPurchaseSpecialSeats && seat.getOriginalSeatStatus() == SeatStatus.Special ||
                seatIsValidCompanionSeat(seat);
    }

    /**
     * A seat that is not currently Special is a valid companion when a left or right neighbour
     * that was originally Special is now Reserved.
     */
    protected boolean seatIsValidCompanionSeat(Seat3 seat) {

        if(seat.getCurrentStatus() == SeatStatus.Special)
            return false;

        Seat3 tempSeat = seat.getLeftSeat();

        if(tempSeat != null && tempSeat.getOriginalSeatStatus() == SeatStatus.Special && tempSeat.getCurrentStatus() == SeatStatus.Reserved)
            return true;

        tempSeat = seat.getRightSeat();

        return tempSeat != null && tempSeat.getOriginalSeatStatus() == SeatStatus.Special && tempSeat.getCurrentStatus() == SeatStatus.Reserved;

    }

    public abstract boolean seatIsValid(Seat3 seat);
}

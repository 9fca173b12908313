/*
 * Accepts non-sofa seats and always-valid seats. A sofa seat is valid only once no seat in its
 * group is still available, so a partly filled sofa fails.
 */
package unnamed;

import java.util.Collection;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

public class SofaSeatValidator extends SeatValidator {

    public SofaSeatValidator(SeatValidationSettings validationSettings){
        super(validationSettings);
    }

    @Override
    public boolean seatIsValid(Seat3 seat) {

        if(seatIsAlwaysValid(seat))
            return true;

        if(seatIsSofa(seat)) {
            return checkSofaFull(seat);
        }

        return true;
    }

    private boolean seatIsSofa(Seat3 seat) {
        return seat.getSeatStyle() == SeatStyle.SofaLeft ||
                seat.getSeatStyle() == SeatStyle.SofaMiddle ||
                seat.getSeatStyle() == SeatStyle.SofaRight;
    }

    private boolean checkSofaFull(Seat3 seat) {

        Collection<Seat3> seatGroup = seat.getSeatsInGroup();

        // A sofa seat with a null or empty group is treated as full, and so is valid.
        if(seatGroup == null || seatGroup.size() <= 0)
            return true;

        for (Seat3 groupedSeat : seatGroup) {
            if (seatIsAvailable(groupedSeat))
                return false;
        }

        return true;
    }
}

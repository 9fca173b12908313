package unnamed;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

/**
 * Rejects a seat choice that would leave one free aisle seat stranded beside the selection; sofa
 * seats skip the check when MustFillSofa is set.
 */
public class SeatGapFromAisleValidator extends SeatValidator
{
	public SeatGapFromAisleValidator(SeatValidationSettings validationSettings)
	{
		super(validationSettings);
	}

	@Override
	public boolean seatIsValid(Seat3 validatedSeat)
	{
		if(seatIsAlwaysValid(validatedSeat) || (mValidationSettings.MustFillSofa && isSofaSeat(validatedSeat)))
		{
			return true;
		}
		return checkSingleSeatGapFromAisle(validatedSeat);
	}

	/*
	 * A seat is invalid when it leaves a single free aisle seat next to it while
	 * the first unselected seat on the other side is still available.
	 */
	private boolean checkSingleSeatGapFromAisle(Seat3 validatedSeat)
	{
		Area parentArea = validatedSeat.getParentRow().getParentArea();
		int columnCount = parentArea.getColumnCount();
		int currentColumn = validatedSeat.getColumnIndex();

		// firstly check the aisle seat to the left
		if ((currentColumn + 1) < columnCount)
		{
			Seat3 leftSeat = validatedSeat.getLeftSeat();
			if (leftSeat != null && seatIsAvailable(leftSeat) && !seatIsSelected(leftSeat) && isAisleSeat(leftSeat))
			{
				// If the left seat is an aisle, find the first unselected seat to the right
				Seat3 nextLeftSeat = validatedSeat.getRightSeat();
				while (nextLeftSeat != null && seatIsSelected(nextLeftSeat))
				{
					nextLeftSeat = nextLeftSeat.getRightSeat();
				}
				// A null neighbour means the row ends here, so the stranded aisle seat cannot be
				// avoided and is allowed.
				if (nextLeftSeat == null) {
					//there are no more seats, that is ok
				} else if (seatIsSelected(nextLeftSeat) || !seatIsAvailable(nextLeftSeat)) {
					//the next seat is selected or not available, so the gap is allowed
				} else {
					//this seat is invalid
					return false;
				}
			}
		}

		// now check the aisle seat to the right
		if ((currentColumn - 1) > -1)
		{
			Seat3 rightSeat = validatedSeat.getRightSeat();
			if (rightSeat != null && seatIsAvailable(rightSeat) && !seatIsSelected(rightSeat) && isAisleSeat(rightSeat))
			{
				// If the right seat is an aisle, find the first unselected seat to the left
				Seat3 nextRightSeat = validatedSeat.getLeftSeat();
				while (nextRightSeat != null && seatIsSelected(nextRightSeat))
				{
					nextRightSeat = nextRightSeat.getLeftSeat();
				}
				if (nextRightSeat == null) {
					//it seems there are no more seats
				} else if (seatIsSelected(nextRightSeat) || !seatIsAvailable(nextRightSeat)) {
					//the next seat is selected or not available, so the gap is allowed
				} else {
					//this seat is invalid
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * End columns and seats with a missing neighbour count as aisles, so a null left or right seat
	 * marks a gap in the row.
	 */
	private boolean isAisleSeat(Seat3 seat)
	{
		Area parentArea = seat.getParentRow().getParentArea();
		int columnCount = parentArea.getColumnCount();
		int currentColumn = seat.getColumnIndex();

		// if the seat is an end seat then it is an aisle
		if(currentColumn <= 0 || currentColumn >= columnCount - 1)
		{
			return true;
		}

		Seat3 rightSeat = seat.getRightSeat();
		Seat3 leftSeat = seat.getLeftSeat();

		// if the adjacent seats are null then they are aisles
		if(rightSeat == null || leftSeat == null)
		{
			return true;
		}
		return false;
	}
}

package unnamed;

import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;

/**
 * Rejects a selection that leaves a single free seat between it and a sold seat, unless the other
 * side is blocked too.
 */
public class SoldSeatGapValidator extends SeatValidator
{
	public SoldSeatGapValidator(SeatValidationSettings validationSettings)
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
		return checkSingleSeatGapFromSoldSeats(validatedSeat);
	}

	private boolean checkSingleSeatGapFromSoldSeats(Seat3 validatedSeat)
	{
		Area parentArea = validatedSeat.getParentRow().getParentArea();
		int columnCount = parentArea.getColumnCount();
		int currentColumn = validatedSeat.getColumnIndex();

		// get the first unselected seat to the left of the current seat
		Seat3 lastLeftSeat = validatedSeat.getLeftSeat();
		while(lastLeftSeat != null && seatIsSelected(lastLeftSeat))
		{
			lastLeftSeat = lastLeftSeat.getLeftSeat();
		}

		// get the first unselected seat to the right of the current seat
		Seat3 lastRightSeat = validatedSeat.getRightSeat();
		while(lastRightSeat != null && seatIsSelected(lastRightSeat))
		{
			lastRightSeat = lastRightSeat.getRightSeat();
		}

		// 1) Check to the left
		// If the next seat to the left is available and the seat beyond it
		// is already sold, then the current seat has created a gap.
		if((currentColumn + 2) < columnCount)
		{
			if(lastLeftSeat != null && seatIsAvailable(lastLeftSeat) && !seatIsSelected(lastLeftSeat))
			{
				Seat3 leftSeat = lastLeftSeat.getLeftSeat();
				// Sold means neither selected nor available by this class's availability rule.
				if(leftSeat != null && !seatIsSelected(leftSeat) && !seatIsAvailable(leftSeat))
				{
					// the gap is only allowed when the seat on the right side is not available either
					if(lastRightSeat != null && !seatIsAvailable(lastRightSeat))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}

		// 2) Check to the right
		// If the next seat to the right is available and the seat beyond it
		// is already sold, then the current seat has created a gap.
		if((currentColumn - 2) >= 0)
		{
			if(lastRightSeat != null && seatIsAvailable(lastRightSeat) && !seatIsSelected(lastRightSeat))
			{
				Seat3 rightSeat = lastRightSeat.getRightSeat();
				if(rightSeat != null && !seatIsSelected(rightSeat) && !seatIsAvailable(rightSeat))
				{
					// the gap is only allowed when the seat on the left side is not available either
					if(lastLeftSeat != null && !seatIsAvailable(lastLeftSeat))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Special and Companion seats stay available by original status even when their current status
	 * has changed.
	 */
	@Override
	protected boolean seatIsAvailable(Seat3 checkedSeat)
	{
		return checkedSeat.getCurrentStatus().equals(SeatStatus.Empty) ||
			   checkedSeat.getOriginalSeatStatus().equals(SeatStatus.Special) ||
			   checkedSeat.getOriginalSeatStatus().equals(SeatStatus.Companion);
	}
}

package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils;

/**
 * In this context a seat group refers to a series of adjacent seats
 */
final class SeatGroup {

	private String label;
	private int size;
	private int seatNumber;

	/**
	 * Values are stored as given with no range checks.
	 */
	SeatGroup(String label, int size, int seatNumber) {
		this.label = label;
		this.size = size;
		this.seatNumber = seatNumber;
	}

	public String getLabel() {
		return label;
	}

	public int getSize() {
		return size;
	}

	public int getSeatNumber() {
		return seatNumber;
	}
}

/*
 * Booking origins, each carrying a fixed int code. findByValue maps a stored code back to its
 * constant by scanning the values, and returns null for an unknown code such as 5.
 */
package nz.co.garlerex.android.movie.abc.models;

public enum BookingSource {
	LocalDevice(0),
	BookingApi(1),
	Converted_4_3_Booking(2),
	LoyaltyApi(3),
	MobileApi(4);

	private int value;

	BookingSource(final int value) {
		this.value = value;
	}

	public static BookingSource findByValue(final int value) {
		for (final BookingSource source : BookingSource.values()) {
			if (source.getValue() == value) return source;
		}
		return null;
	}

	public int getValue(){
		return value;
	}
}

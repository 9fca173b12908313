/*
 * Sorts seat groups by row label and, within a row, by their starting number, comparing both with
 * AlphanumComparator.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Seat.Group;

public class SeatGroupComparator implements Comparator<Group> {

	@Override
	public int compare(Group one, Group two) {

		Comparator<String> comparator = new AlphanumComparator();

		int result = comparator.compare( one.rowLabel, two.rowLabel);

		if( result == 0 ) {
			result = comparator.compare( one.fromNumber, two.fromNumber);
		}

		return  result;
	}
}

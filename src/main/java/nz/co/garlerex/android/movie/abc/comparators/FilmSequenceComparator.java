/*
 * Orders films by display sequence ascending, treating a missing sequence as 0, so an unsequenced
 * film ties with sequence 0 and precedes positive ones.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;

public class FilmSequenceComparator implements Comparator<Film> {

	public int compare(Film lhs, Film rhs)
	{
		Integer lhsSeq = lhs.getDisplaySequence();
		Integer rhsSeq = rhs.getDisplaySequence();
		
		// default to zero if null
		if (lhsSeq == null) {
			lhsSeq = 0;
		}
		
		// default to zero if null
		if (rhsSeq == null) {
			rhsSeq = 0;
		}
		
		return lhsSeq.compareTo(rhsSeq);
	}

	/**
	 * All instances are equal, so composites holding them match by position.
	 */
	public boolean equals(Object other)
	{
		return other instanceof FilmSequenceComparator;
	}
}

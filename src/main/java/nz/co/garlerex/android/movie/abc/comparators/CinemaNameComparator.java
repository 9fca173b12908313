/*
 * Orders cinemas by name ignoring letter case, with a null cinema or a null name sorting ahead of
 * any named cinema.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Cinema;

/** Sorts by {@link Cinema#getName()} */
public class CinemaNameComparator implements Comparator<Cinema>
{
	@Override
	public int compare(Cinema cinema1, Cinema cinema2)
	{
		// both null
		if (cinemaOrNameIsNull(cinema1) && cinemaOrNameIsNull(cinema2))
		{
			return 0;
		}

		// only c1 is null
		if (cinemaOrNameIsNull(cinema1))
		{
			return -1;
		}

		// only c2 is null
		if (cinemaOrNameIsNull(cinema2))
		{
			return 1;
		}

        // Lowercasing before compareTo makes "alpha" sort before "Beta", which plain compareTo
        // would reverse because uppercase letters have lower char values.
        String name1 = cinema1.getName().toLowerCase();
        String name2 = cinema2.getName().toLowerCase();

		return name1.compareTo(name2);
	}

	private static boolean cinemaOrNameIsNull(Cinema cinema)
	{
		return cinema == null || cinema.getName() == null;
	}
}

package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Film;

import org.apache.commons.lang3.StringUtils;

/**
 * Compares Films by title alphabetically, case insensitive.
 */
public class FilmTitleAZComparator implements Comparator<Film>
{
	@Override
	public int compare(Film lhs, Film rhs)
	{
		// A null or empty title, as judged by StringHelper.isEmpty, sorts after every titled film.
		// Two empty titles tie.
		String lhsTitle = lhs.getTitle();
		String rhsTitle = rhs.getTitle();

		// both empty
		if (StringUtils.isEmpty(lhsTitle) && StringUtils.isEmpty(rhsTitle))
		{
			return 0;
		}

		// only right is empty
		if (StringUtils.isEmpty(rhsTitle))
		{
			return -1;
		}

		// only left is empty
		if (StringUtils.isEmpty(lhsTitle))
		{
			return 1;
		}

		return lhsTitle.toLowerCase().compareTo(rhsTitle.toLowerCase());
	}

	public boolean equals(Object other)
	{
		return other instanceof FilmTitleAZComparator;
	}
}

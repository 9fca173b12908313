/*
 * Orders cinemas so that those CinemaUtils reports as favourites under the given user settings
 * come before all others, and reports every other pair as equal.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.utils.CinemaUtils;

/** Sorts by favourites, and otherwise leaves unchanged (essentially stable). */
public class CinemaFavoriteComparator implements Comparator<Cinema>
{
    private final UserSettings userSettings;

    public CinemaFavoriteComparator(UserSettings userSettings)
    {
        this.userSettings = userSettings;
    }

    @Override
    public int compare(Cinema cinema1, Cinema cinema2)
    {
        boolean isF1 = CinemaUtils.isFavourite(userSettings, cinema1);
        boolean isF2 = CinemaUtils.isFavourite(userSettings, cinema2);

        // Both favourites or both not gives 0, so a later comparator in a CompositeComparator
        // breaks the tie.
        if ((isF1 && isF2) || (!isF1 && !isF2))
        {
            return 0;
        }

        return isF1 ? -1 : 1;
    }
}

/*
 * Reports whether a cinema's id is among the user's saved favourite cinema ids.
 */
package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;

public class CinemaUtils {

    public static boolean isFavourite(UserSettings userSettings, Cinema candidate) {
        return userSettings.getFavouriteCinemas().contains(candidate.getId());
    }
}

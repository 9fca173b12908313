/*
 * List entry for choosing a cinema: a cinema, its site group and a favourite flag. compareTo
 * orders the entries for display: favourites first, then non-favourites by site group name with
 * unnamed groups last, and finally by cinema name. The exact results are logged on each
 * comparison.
 */
package nz.co.garlerex.android.movie.abc.models;

import android.text.TextUtils;

import java.util.Locale;

import unnamed.Logger2;

public class CinemaPickerModel implements Comparable<CinemaPickerModel> {
    public SiteGroup siteGroup;
    public Cinema cinema;
    public boolean isFavourite;

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the formatted text the same on every device locale.
        return String.format(Locale.ENGLISH, "CinemaPickerModel [site: %s, cinema: %s, favourite: %s]",
                siteGroup == null ? null : siteGroup.getName(),
                cinema == null ? null : cinema.getName(),
                isFavourite);
    }

    @Override
    public int compareTo(CinemaPickerModel other) {
        int i = 0;
        if (isFavourite != other.isFavourite) {
            i = isFavourite ? -1 : 1;
        }
        if (i == 0) {
            if (!isFavourite) {
                final String aSite = siteGroup == null ? "" : siteGroup.getName();
                final String bSite = other.siteGroup == null ? "" : other.siteGroup.getName();
                i = aSite.compareTo(bSite);
                if (i != 0) {
                    // If one site is empty, put it after the site with text
                    if (TextUtils.isEmpty(aSite)) {
                        i = 1;
                    } else if (TextUtils.isEmpty(bSite)) {
                        i = -1;
                    }
                }
            }
            if (i == 0) {
                final String aCinema = cinema == null ? "" : cinema.getName();
                final String bCinema = other.cinema == null ? "" : other.cinema.getName();
                i = aCinema.compareTo(bCinema);
            }
        }
        Logger2.log("Comparing %s with %s and result is %d", this, other, i);
        return i;
    }
}

/*
 * Passes a cinema when its id is among the site group's cinema ids. A null site group leaves the
 * id set null, and then every cinema passes.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import com.google.common.collect.ImmutableSet;
import com.google.common.base.Predicate;

public class CinemaSiteGroupPredicate implements Predicate<Cinema> {

    private ImmutableSet<String> cinemaIds;

    public CinemaSiteGroupPredicate(SiteGroup siteGroup) {
        if (siteGroup != null) {
            cinemaIds = siteGroup.getCinemaIds();
        }
    }

    @Override
    public boolean apply(Cinema cinema) {
        // A group that returns a null id set also passes everything.
        return cinemaIds == null || cinemaIds.contains(cinema.getId());
    }
}

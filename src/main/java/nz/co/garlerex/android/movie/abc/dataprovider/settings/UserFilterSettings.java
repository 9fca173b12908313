/*
 * Declares the reads and writes for a user's filter choices: preferred and last in-range cinema
 * ids, an area radius, a distance-filter switch, preferred attribute ids, a film sort order, the
 * last visited filter page and a site group. Callers depend on this contract rather than on any
 * concrete store.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.filter.FilterPage;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

/*
 * Interface for user filter settings
 */
public interface UserFilterSettings {
    public List<String> getPreferredCinemaIds();

    public void setPreferredCinemaIds(List<String> cinemaIds);

    public List<String> getLastCinemasInRangeIds();

    public void setLastCinemasInRangeIds(List<String> cinemaIds);

    public int getAreaRadius();

    public void setAreaRadius(int areaRadius);

    public boolean hasOpenedCinemaFilterAtLeastOnce();

    /**
     * Takes no argument, so through this interface the flag can only be raised, never cleared.
     */
    public void setHasOpenedCinemaFilterAtLeastOnce();

    public boolean shouldFilterByDistance();

    public void setFilterByDistance(boolean filterByDistance);

    public List<String> getPreferredAttributes();

    public void setPreferredAttributes(List<String> ids);

    public void clearPreferredAttributes();

    public FilmSortOrder getFilmSortOrder();

    public void setFilmSortOrder(FilmSortOrder filmSortOrder);

    /**
     * Reports whether a sort order was saved, separately from the value that getFilmSortOrder
     * returns.
     */
    public boolean hasSavedFilmSortOrderSetting();

    FilterPage getLastVisitedFilterPage();

    void setLastVisitedFilterPage(FilterPage page);

    SiteGroup getSiteGroup();

    void setSiteGroup(SiteGroup siteGroup);

    String getSiteGroupId();

    void setSiteGroupId(String siteGroupId);
}

/*
 * Calls the presenter makes into the screen. The setters hand over lists that the fragment keeps
 * and indexes into when picker results return. The two getters supply localized text for the
 * prompt and the all-regions name.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

public interface CinemaFilterView {
    void setRegionAndCinemasSelectorVisible(boolean visible, boolean animate);

    void setRegions(List<SiteGroup> regions);

    void setCurrentSelectedRegion(SiteGroup region);

    void setCurrentSelectedRegionDescription(String description);

    void setCinemasSelectorEnabled(boolean enabled);

    void setCinemasAvailableForRegion(List<Cinema> cinemas);

    String getSelectYourRegionText();

    String getAllRegionsSiteGroupName();

    void setCurrentSelectedCinemas(List<Cinema> cinemas);

    void setMaxCinemasSelectable(int maximumSelectable);
}

/*
 * Calls the fragment makes into its presenter: setView in onCreate, onViewReady on every resume,
 * the two selection callbacks from picker results, and onRegionFilterOpened when the region list
 * opens.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

public interface CinemaFilterPresenter {

    void setView(CinemaFilterView view);

    void onViewReady();

    void onRegionSelected(SiteGroup siteGroup);

    void onCinemasSelected(List<Cinema> cinemas);

    void onRegionFilterOpened();
}

/*
 * Reads the saved filter data and app settings and pushes the selection limit, the sorted region
 * list, the current region, that region's cinemas and the saved cinemas into the view. It then
 * writes the user's region and cinema choices back into FilterData. A blank site group ID is
 * treated throughout as the shared all-regions group. The selected region is always read from
 * FilterData, so FilterData must be updated before the cinema list is rebuilt.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.comparators.CinemaNameComparator;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;
import nz.co.garlerex.android.movie.abc.predicates.CinemaNotExcludedPredicate;

import com.google.common.collect.Collections2;
import unnamed.ErrorLogger;
import com.google.inject.Inject;
import unnamed.StringUtils;

public class CinemaFilterPresenterImpl implements CinemaFilterPresenter {

    /**
     * Static, so it is shared by every instance. Its name stays blank until setView replaces it
     * with the view's localized label.
     */
    private static SiteGroup ALL_REGIONS_GROUP = new SiteGroup("", "");

    private final FilterData mFilterData;
    private final SiteGroupData mSiteGroupData;
    private final CinemaData mCinemaData;
    private final LocationSettings mLocationSettings;
    private final UiFlowSettings mUiFlowSettings;
    private final UserFilterSettings mUserFilterSettings;
    private final LocationService mLocationService;
    private final AppSettings mSettings;

    /**
     * Every method except setView uses the view without a null check, so a view must be set before
     * any of them is called.
     */
    private CinemaFilterView mView;

    @Inject
    public CinemaFilterPresenterImpl(final FilterData filterData, final SiteGroupData siteGroupData, final CinemaData cinemaData,
                                     final LocationSettings locationSettings, final UiFlowSettings uiFlowSettings,
                                     final UserFilterSettings userFilterSettings, final LocationService locationService,
                                     final AppSettings settings) {
        mFilterData = filterData;
        mSiteGroupData = siteGroupData;
        mCinemaData = cinemaData;
        mLocationSettings = locationSettings;
        mUiFlowSettings = uiFlowSettings;
        mUserFilterSettings = userFilterSettings;
        mLocationService = locationService;
        mSettings = settings;
    }

    @Override
    public void setView(final CinemaFilterView view) {
        mView = view;

        if (mView != null) {
            ALL_REGIONS_GROUP = new SiteGroup("", view.getAllRegionsSiteGroupName());
        }
    }

    @Override
    public void onViewReady() {
        // The order matters. Regions must reach the view before the selected region, because the
        // fragment looks up its index in that list. The limit must be set before the cinema
        // description is built, because the prompt includes it.
        initMaxCinemasSelectableOnView();
        initRegionsAvailableOnView();
        initRegionSelectionOnView();
        updateCinemasSelectorEnabledStatus();
        updateCinemasAvailableForSiteGroup(getSelectedSiteGroup());
        initCinemaSelectionOnView();
    }

    private void initRegionSelectionOnView() {
        final SiteGroup siteGroup = getSelectedSiteGroup();

        mView.setCurrentSelectedRegion(siteGroup);
        updateCurrentRegionDescriptionOnView(siteGroup);
    }

    private SiteGroup getSelectedSiteGroup() {
        // Runs on every lookup, so reading the selection can also clear it in FilterData.
        ensureSelectedSiteGroupIsValid();

        // An empty saved site group ID stands for the "All regions" group
        final SiteGroup siteGroup = "".equals(mFilterData.getSavedSiteGroupId()) ? ALL_REGIONS_GROUP : mFilterData.getSelectedSiteGroup();

        return siteGroup;
    }

    private void ensureSelectedSiteGroupIsValid() {
        if (StringUtils.isEmpty(mFilterData.getSavedSiteGroupId())) {
            mFilterData.setSelectedSiteGroup(null); // Clear the selected SiteGroup if its saved ID is empty
        }
    }

    private void initCinemaSelectionOnView() {
        final List<String> savedCinemaIds = mFilterData.getPreferredCinemaIds();

        // With nothing saved, the view receives null and shows the selection prompt.
        if (savedCinemaIds == null || savedCinemaIds.isEmpty()) {
            mView.setCurrentSelectedCinemas(null);
        } else {
            final List<Cinema> currentlySelectedCinemas = new ArrayList<>();

            for (final String savedCinemaId : savedCinemaIds) {
                final Cinema cinema = mCinemaData.getCinemaForId(savedCinemaId);

                // Saved IDs that no longer match a known cinema are skipped when shown, but they
                // are not removed from the saved list.
                if (cinema != null) {
                    currentlySelectedCinemas.add(cinema);
                }
            }

            mView.setCurrentSelectedCinemas(currentlySelectedCinemas);
        }
    }

    private void initRegionsAvailableOnView() {
        try {
            final List<SiteGroup> availableRegions = new ArrayList<>();
            // We add the special "All regions" SiteGroup at the top of the list
            availableRegions.add(ALL_REGIONS_GROUP);

            // The data is copied so that sorting does not reorder the list held by the data
            // source.
            final List<SiteGroup> regionsData = new ArrayList<>(mSiteGroupData.getData());

            Collections.sort(regionsData, new Comparator<SiteGroup>() {
                @Override
                public int compare(final SiteGroup siteGroup1, final SiteGroup siteGroup2) {
                    // String.compareTo is case-sensitive, so a name starting with "b" sorts after
                    // one starting with "Z".
                    return siteGroup1.getName().compareTo(siteGroup2.getName());
                }
            });

            availableRegions.addAll(regionsData);

            mView.setRegions(availableRegions);
        } catch (final NoDataAvailableException ex) {
            // We couldn't get the site groups so we won't be able to show
            // the list of available regions. Just log the error and move on.
            ErrorLogger.log(ex);
        }
    }

    private void initMaxCinemasSelectableOnView() {
        // A value of 0 is shown by the fragment as no limit.
        mView.setMaxCinemasSelectable(mUiFlowSettings.getMaxNumberOfCinemasToLoad());
    }

    @Override
    public void onRegionSelected(final SiteGroup siteGroup) {
        final String currentlySavedSiteGroupId = mFilterData.getSavedSiteGroupId();
        // The choice counts as new when either ID is missing or the two IDs differ. Choosing the
        // saved region again changes nothing and keeps the chosen cinemas.
        final boolean newRegionSelected = currentlySavedSiteGroupId == null || siteGroup == null
                || !currentlySavedSiteGroupId.equals(siteGroup.getId());

        if (newRegionSelected) {
            mFilterData.setSelectedSiteGroup(siteGroup);
            // Changing region clears the saved cinema choice, and the one shown.
            mFilterData.setPreferredCinemaIds(new ArrayList<String>());
            mView.setCurrentSelectedCinemas(null);

            mView.setCurrentSelectedRegion(siteGroup);

            updateCurrentRegionDescriptionOnView(siteGroup);
            updateCinemasSelectorEnabledStatus();
            updateCinemasAvailableForSiteGroup(siteGroup);
        }
    }

    private void updateCurrentRegionDescriptionOnView(final SiteGroup siteGroup) {
        final String description;

        // The prompt is shown when there is no region, or when the all-regions group is selected
        // and the filter has not yet been opened. Otherwise the region's name is shown.
        if (siteGroup == null || (("".equals(siteGroup.getId())) && (!mUserFilterSettings.hasOpenedCinemaFilterAtLeastOnce()))) {
            description = mView.getSelectYourRegionText();
        } else {
            description = siteGroup.getName();
        }

        mView.setCurrentSelectedRegionDescription(description);
    }

    private void updateCinemasAvailableForSiteGroup(final SiteGroup siteGroup) {

        if (siteGroup == null) {
            mView.setCinemasAvailableForRegion(null);
        } else {
            try {
                final List<Cinema> allCinemasForCurrentRegion;
                // The ID is used as a regular expression matched against the empty string, so a
                // blank ID selects every cinema.
                if ("".matches(siteGroup.getId())) {
                    // this is all regions.
                    allCinemasForCurrentRegion = new ArrayList<>(mCinemaData.getData());
                } else {
                    allCinemasForCurrentRegion = new ArrayList<>();
                    // The cinema IDs come from the group stored in FilterData, not from the
                    // parameter. Callers therefore store the group first, as onRegionSelected
                    // does.
                    for (final String cinemaId : mFilterData.getSelectedSiteGroup().getCinemaIds()) {
                        final Cinema cinema = mCinemaData.getCinemaForId(cinemaId);
                        if (cinema != null) {
                            allCinemasForCurrentRegion.add(cinema);
                        }
                    }
                }

                // Cinemas whose IDs are listed as excluded in AppSettings are removed from the
                // list.
                final String[] cinemaReplacements = mSettings.getExcludedCinemaIds();
                final CinemaNotExcludedPredicate cinemaIsNotExcluded = new CinemaNotExcludedPredicate(cinemaReplacements);

                // The result is copied into an ArrayList because Collections2.filter returns a
                // live filtered Collection that cannot be sorted as a List.
                final List<Cinema> filteredAvailableCinemas = new ArrayList<>(
                        Collections2.filter(allCinemasForCurrentRegion, cinemaIsNotExcluded));

                Collections.sort(filteredAvailableCinemas, new CinemaNameComparator());

                mView.setCinemasAvailableForRegion(filteredAvailableCinemas);
            } catch (final NoDataAvailableException ex) {
                // If loading fails, the view keeps whatever cinema list it had before.
                ErrorLogger.log(ex);
            }
        }
    }

    private void updateCinemasSelectorEnabledStatus() {
        final SiteGroup currentlySelectedRegion = getSelectedSiteGroup();

        // If a user hasn't selected a region yet, then they can't select a cinema
        mView.setCinemasSelectorEnabled(currentlySelectedRegion != null);
    }

    @Override
    public void onCinemasSelected(final List<Cinema> cinemas) {
        // The IDs keep the picker's order. They are saved first, and then the same cinemas are
        // shown.
        final List<String> cinemaIds = new ArrayList<>();

        for (final Cinema cinema : cinemas) {
            cinemaIds.add(cinema.getId());
        }

        mFilterData.setPreferredCinemaIds(cinemaIds);

        mView.setCurrentSelectedCinemas(cinemas);
    }

    @Override
    public void onRegionFilterOpened() {
        // This is a one-time flag: once it is set, later calls do nothing.
        if (!mUserFilterSettings.hasOpenedCinemaFilterAtLeastOnce()) {
            mUserFilterSettings.setHasOpenedCinemaFilterAtLeastOnce();

            // Refresh the region description now that the filter has been opened
            updateCurrentRegionDescriptionOnView(getSelectedSiteGroup());
        }
    }
}

/*
 * Gives access to the user's saved filter choices: most methods read or write UserFilterSettings
 * directly, while the selected site group is also held in memory. getCurrent assembles a
 * FilterState snapshot from those settings and falls back to the UI flow's home page sort order
 * when no film sort order was saved. setSiteGroupData loads the site group list into SiteGroupData
 * and then resolves the saved site group id against it again.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import unnamed.StringUtils;
import com.google.inject.Inject;

public class FilterData {

    /**
     * In-memory copy of the selected site group; while null, getSelectedSiteGroup reads it from
     * settings.
     */
    private SiteGroup mSelectedSiteGroup;
    private final UserFilterSettings mUserFilterSettings;
    private final UiFlowSettings mUiFlowSettings;

    private final SiteGroupData mSiteGroupData;

    @Inject
    public FilterData(UserFilterSettings userFilterSettings,
                      UiFlowSettings uiFlowSettings, SiteGroupData siteGroupData) {
        mUserFilterSettings = userFilterSettings;
        mUiFlowSettings = uiFlowSettings;
        mSiteGroupData = siteGroupData;
    }

    public FilterState getCurrent() {
        FilterState filterState = new FilterState();

        // Recover from a bad state of tracking "nearMe" as a site group
        if ("nearMe".equals(mUserFilterSettings.getSiteGroupId())
                && !mUserFilterSettings.shouldFilterByDistance()) {
            // Switches to distance filtering and clears the saved id, so the snapshot below reads
            // the repaired values and later calls see them too.
            mUserFilterSettings.setFilterByDistance(true);
            mUserFilterSettings.setSiteGroupId("");
        }

        filterState.setAreaRadius(mUserFilterSettings.getAreaRadius());
        filterState.setSiteGroupId(mUserFilterSettings.getSiteGroupId());
        filterState.setAttributes(mUserFilterSettings.getPreferredAttributes());
        filterState.setPreferredCinemas(mUserFilterSettings.getPreferredCinemaIds());
        filterState.setFilterByDistance(shouldFilterByDistance());
        // Example: with no saved sort order, the snapshot takes the home page sort order from
        // UiFlowSettings; once a sort order is saved, it is used instead.
        if (mUserFilterSettings.hasSavedFilmSortOrderSetting()) {
            filterState.setFilmSortOrder(mUserFilterSettings.getFilmSortOrder());
        } else {
            filterState.setFilmSortOrder(mUiFlowSettings.getHomePageFilmSortOrder());
        }

        return filterState;
    }

    public String getSavedSiteGroupId() {
        return mUserFilterSettings.getSiteGroupId();
    }

    public SiteGroup getSelectedSiteGroup() {
        // The first call reads from settings and keeps the result. A null result is not kept, so
        // settings are read again on every call until a group is found.
        if (mSelectedSiteGroup != null) {
            return mSelectedSiteGroup;
        } else {
            mSelectedSiteGroup = mUserFilterSettings.getSiteGroup();
            return mSelectedSiteGroup;
        }
    }

    public void setSelectedSiteGroup(SiteGroup selectedSiteGroup) {
        // A group with an empty id counts as no selection, so settings store an empty id and a
        // null group.
        if (selectedSiteGroup != null && StringUtils.isEmpty(selectedSiteGroup.getId())) {
            selectedSiteGroup = null;
        }
        if (selectedSiteGroup != null) {
            mUserFilterSettings.setSiteGroupId(selectedSiteGroup.getId());
        } else {
            mUserFilterSettings.setSiteGroupId("");
        }
        // Saves both the id and the object, then updates the in-memory copy, keeping
        // getSelectedSiteGroup in step with settings.
        mUserFilterSettings.setSiteGroup( selectedSiteGroup);
        mSelectedSiteGroup = selectedSiteGroup;
    }

    public int getSavedAreaRadius() {
        return mUserFilterSettings.getAreaRadius();
    }

    public void setSavedAreaRadius(int areaRadius) {
        mUserFilterSettings.setAreaRadius(areaRadius);
    }

    public List<String> getSelectedCinemaIds() {
        // In distance mode, uses the cinemas last found in range; otherwise uses the user's
        // preferred cinemas.
        return shouldFilterByDistance()
                ? getLastCinemasInRangeIds() : getPreferredCinemaIds();
    }

    public List<String> getPreferredCinemaIds() {
        return mUserFilterSettings.getPreferredCinemaIds();
    }

    public void setPreferredCinemaIds(List<String> ids) {
        mUserFilterSettings.setPreferredCinemaIds(ids);
    }

    public List<String> getLastCinemasInRangeIds() {
        return mUserFilterSettings.getLastCinemasInRangeIds();
    }

    public void setLastCinemasInRangeIds(List<String> ids) {
        mUserFilterSettings.setLastCinemasInRangeIds(ids);
    }

    public List<String> getSelectedAttributes() {
        return mUserFilterSettings.getPreferredAttributes();
    }

    public void setSelectedAttributes(List<String> selectedAttributes) {
        mUserFilterSettings.setPreferredAttributes(selectedAttributes);
    }

    public void clearSelectedAttributes() {
        mUserFilterSettings.clearPreferredAttributes();
    }

    public void setFilterByDistance(boolean filterByDistance) {
        mUserFilterSettings.setFilterByDistance(filterByDistance);
    }

    public boolean shouldFilterByDistance() {
        return mUserFilterSettings.shouldFilterByDistance();
    }

    public void setSiteGroupData(List<SiteGroup> siteGroupList) {
        // Must come first, because the lookup below reads from the newly set list.
        mSiteGroupData.setData(siteGroupList);

        String siteGroupId = mUserFilterSettings.getSiteGroupId();
        // With no saved id, nothing changes. Otherwise whatever getSiteGroupById returns is
        // applied, and a null result clears both the saved id and the selection.
        if (!StringUtils.isEmpty(siteGroupId)) {
            setSelectedSiteGroup(mSiteGroupData.getSiteGroupById(siteGroupId));
        }
    }
}

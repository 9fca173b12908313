/*
 * Holds the list of site groups behind the VistaData contract. getData throws
 * NoDataAvailableException until setData has been given a non-null list, and after that returns an
 * immutable copy. getSiteGroupById returns null for a null or empty id, an unset list, or no
 * match.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import com.google.common.collect.ImmutableList;

public class SiteGroupData implements VistaData<List<SiteGroup>> {

    private List<SiteGroup> mSiteGroups = null;

    @Override
    public List<SiteGroup> getData() throws NoDataAvailableException {

        if (mSiteGroups == null) {
            throw new NoDataAvailableException();
        }

        // A copy is returned, so later changes to the stored list do not reach earlier callers.
        return ImmutableList.copyOf(mSiteGroups);
    }

    @Override
    public void setData(final List<SiteGroup> data) {
        mSiteGroups = data;
    }

    @Override
    public boolean hasData() {
        return mSiteGroups != null;
    }

    public SiteGroup getSiteGroupById(final String id) {
        SiteGroup matchedGroup = null;
        if (id != null && !id.isEmpty()) {
            if (mSiteGroups != null) {
                for (SiteGroup group : mSiteGroups) {
                    if (group.getId().equals(id)) {
                        matchedGroup = group;
                        break;
                    }
                }
            }
        }

        return matchedGroup;
    }
}

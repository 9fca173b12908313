/*
 * Carries the user's filter choices: site group, area radius, a near-me flag, a film sort order,
 * selected attribute IDs and preferred cinemas. Setters turn null into an empty string or an empty
 * list, so these getters never return null. Attributes are copied and sorted on the way in so that
 * equals can compare them regardless of input order. hashCode reads the same six fields as equals,
 * which keeps the two consistent.
 */
package nz.co.garlerex.android.movie.abc.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;

/**
 * This class represents the current filter setting as defined by the user
 */
public class FilterState {

    private String mSiteGroupId;
    /**
     * 0 until setAreaRadius is called; no range is checked.
     */
    private int mAreaRadius;
    private boolean mCinemasNearMe;
    /**
     * Null until setFilmSortOrder is called; hashCode then adds 0 for it.
     */
    private FilmSortOrder mFilmSortOrder;
    // list of groupIds selected
    private List<String> mAttributes;

    private List<String> mPreferredCinemas;

    public FilterState() {
        // Starts as an empty string, and setSiteGroupId maps null to the same empty string.
        mSiteGroupId = "";
        mAttributes = new ArrayList<>();
        mPreferredCinemas = new ArrayList<>();
    }

    public String getSiteGroupId() {
        return mSiteGroupId;
    }

    public void setSiteGroupId(String siteGroupId) {
        if (siteGroupId != null) {
            this.mSiteGroupId = siteGroupId;
        }
        else {
            this.mSiteGroupId = "";
        }
    }

    public int getAreaRadius() {
        return mAreaRadius;
    }

    public void setAreaRadius(int areaRadius) {
        this.mAreaRadius = areaRadius;

    }

    public FilmSortOrder getFilmSortOrder() {
        return mFilmSortOrder;
    }

    public void setFilmSortOrder(FilmSortOrder sortOrder) {
        this.mFilmSortOrder = sortOrder;
    }

    /**
     * Returns the live internal list. Adding to it skips the sort done in setAttributes.
     */
    public List<String> getAttributes() {
        return mAttributes;
    }

    public void setAttributes(List<String> attributes) {
        if(attributes == null) {
            this.mAttributes = new ArrayList<>();
        }
        else {
            // Create a new list of all the attributes
            this.mAttributes = new ArrayList<>(attributes);
            // Sorting the copy makes selections equal whatever their order: [b, a] and [a, b] are
            // both stored as [a, b]. Because it is a copy, later edits to the caller's list don't
            // reach this state.
            Collections.sort(this.mAttributes);
        }
    }

    public List<String> getPreferredCinemas() {
        return mPreferredCinemas;
    }

    public void setPreferredCinemas(List<String> preferredCinemas) {
        if (preferredCinemas == null) {
            this.mPreferredCinemas = new ArrayList<>();
        }
        else {
            // Stores the caller's list itself without copying or sorting. Order therefore matters
            // to equals, and later edits to that list change this state.
            this.mPreferredCinemas = preferredCinemas;
        }
    }

    /**
     * Reads the near-me flag, which is false until setFilterByDistance(true) is called.
     */
    public boolean shouldFilterByDistance() {
        return mCinemasNearMe;
    }

    public void setFilterByDistance(boolean state) {
        mCinemasNearMe = state;
    }

    /**
     * This generates an proper comparison only when it's called at the point that the attributes is ordered
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterState that = (FilterState) o;

        if (mAreaRadius != that.mAreaRadius) return false;
        if (mCinemasNearMe != that.mCinemasNearMe) return false;
        if (mSiteGroupId != null ? !mSiteGroupId.equals(that.mSiteGroupId) : that.mSiteGroupId != null)
            return false;
        if (mFilmSortOrder != that.mFilmSortOrder) return false;
        if (mAttributes != null ? !mAttributes.equals(that.mAttributes) : that.mAttributes != null)
            return false;
        return !(mPreferredCinemas != null ? !mPreferredCinemas.equals(that.mPreferredCinemas) : that.mPreferredCinemas != null);

    }

    @Override
    public int hashCode() {
        int result = mSiteGroupId != null ? mSiteGroupId.hashCode() : 0;
        result = 31 * result + mAreaRadius;
        result = 31 * result + (mFilmSortOrder != null ? mFilmSortOrder.hashCode() : 0);
        result = 31 * result + (mAttributes != null ? mAttributes.hashCode() : 0);
        result = 31 * result + (mPreferredCinemas != null ? mPreferredCinemas.hashCode() : 0);
        result = 31 * result + (mCinemasNearMe ? 1 : 0);
        return result;
    }
}

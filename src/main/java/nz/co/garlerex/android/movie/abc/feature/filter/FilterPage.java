/*
 * Lists the filter tabs in order, each with a title string resource, the Fragment class shown for
 * it and the VistaData types the page depends on. The FilterActivity adapter reads titles with
 * getTitleId and builds each tab's content with getNewFragment, which instantiates the fragment
 * class reflectively.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.VistaData;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.CinemaFilterFragment;
import nz.co.garlerex.android.movie.abc.feature.filter.experience.ExperienceFilterFragment;
import nz.co.garlerex.android.movie.abc.feature.filter.movies.MovieFilterFragment;

public enum FilterPage {

    REGION(R.string.filter_tab_region, CinemaFilterFragment.class, getVistaDataClassList(CinemaData.class, SiteGroupData.class)),
    EXPERIENCE(R.string.filter_tab_experience, ExperienceFilterFragment.class, getVistaDataClassList(AttributeData.class)),
    /**
     * Passes null, so getRequiredDataForPage returns null rather than an empty list for this page.
     */
    SORT_FILMS(R.string.filter_tab_sort_films, MovieFilterFragment.class, null);

    private int mTitleId;
    private Class<? extends Fragment> mFragmentClass;
    private List<Class<? extends VistaData<?>>> mRequiredDataForPage;

    FilterPage(final int titleResId,
               final Class<? extends Fragment> fragmentClass,
               final List<Class<? extends VistaData<?>>> requiredDataForPage) {
        mTitleId = titleResId;
        mFragmentClass = fragmentClass;
        mRequiredDataForPage = requiredDataForPage;
    }

    public int getTitleId() {
        return mTitleId;
    }

    /**
     * newInstance needs an accessible no-argument constructor; any exception is swallowed and null
     * is returned.
     */
    public Fragment getNewFragment() {
        Fragment fragment = null;

        try {
            fragment = mFragmentClass.newInstance();
        } catch (Exception ignored) { }

        return fragment;
    }

    @SafeVarargs
    private static List<Class<? extends VistaData<?>>> getVistaDataClassList(Class<? extends VistaData<?>>... requiredData) {
        List<Class<? extends VistaData<?>>> requiredDataList = new ArrayList<>();
        Collections.addAll(requiredDataList, requiredData);
        return requiredDataList;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect the enum constant; null
     * for SORT_FILMS.
     */
    public List<Class<? extends VistaData<?>>> getRequiredDataForPage() {
        return mRequiredDataForPage;
    }
}

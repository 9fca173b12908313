/*
 * Supplies the two pages of the movie listing to the view pager: a now-showing list at position 0
 * and a coming-soon list at position 1, with tab titles from StringResources. As a
 * FragmentStatePagerAdapter on the host's child fragment manager, it creates page fragments on
 * demand. It may destroy pages that are off screen while keeping their saved state.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.ComingSoonFilmListFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.NowShowingFilmListFragment;

import com.google.inject.Inject;

class FilmContentPagerAdapter extends FragmentStatePagerAdapter {

    private static final int REQUEST_FILM_PAGE = 100;
    private static final int PAGE_NOW_SHOWING = 0;
    private static final int PAGE_COMING_SOON = 1;

    private final FilmContentFragment host;

    @Inject
    private StringResources stringResources;

    public FilmContentPagerAdapter(FilmContentFragment fragment) {
        super(fragment.getChildFragmentManager());
        host = fragment;

        // The adapter is built with new rather than by the injector, so its members are injected
        // here; stringResources stays null until this runs, and getPageTitle depends on it.
        Injection.getInjector().injectMembers(this);

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_NOW_SHOWING:
                return new NowShowingFilmListFragment();
            case PAGE_COMING_SOON:
                return new ComingSoonFilmListFragment();
            default:
                // Any position other than 0 or 1 throws; getCount returning 2 keeps the pager
                // inside that range, so both switches and the count must change together.
                throw new IllegalArgumentException("Unknown page position: " + position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_NOW_SHOWING:
                return stringResources.getString(R.string.tab_now_showing);
            case PAGE_COMING_SOON:
                return stringResources.getString(R.string.tab_coming_soon);
            default:
                throw new IllegalArgumentException("Unknown page position: " + position);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}

/*
 * Turns the film service's films into the pages of the home page carousel.
 * populateAdapterFromDataProvider requests the films and hands them to FilmCallback.
 * sortFilmsForCarousel orders a list in place, and filmsToCarouselItems turns it into CarouselItem
 * entries. Those entries live in mItems, which is what getCount and getItem read. Each item
 * becomes a fragment only when the pager asks: a header page, or a film page keyed by the film id.
 * Filter and cinema events rerun the whole request, and getItemPosition makes the pager drop its
 * old pages afterwards.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.filter.experience.ExperienceFilterChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.filter.movies.MovieFilterChangedEvent;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCinemasNotification;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Pages of the home page film carousel: now-showing films first, then, when the settings include
 * them, a header page and the coming-soon films. Filled from the film service by FilmCallback;
 * refilled when the film filter changes or the cinemas arrive (now-showing films are kept only at
 * known cinemas) while it is registered on the bus.
 */
public class FilmCarouselAdapter extends FragmentStatePagerAdapter {

    @Inject
    private FilmService mFilmService;

    @Inject
    private IComparatorFactory mComparatorFactory;

    @Inject
    private UiFlowSettings mUiFlowSettings;

    @Inject
    CinemaData mCinemaData;

    @Inject
    FilterData mFilterData;

    @Inject
    LocationSettings mLocationSettings;

    @Inject
    LocationService mLocationService;

    /**
     * Decides for each film whether it is now showing, coming soon or neither; it is supplied by
     * the caller rather than injected.
     */
    final FilmCategorizer mFilmCategorizer;

    private final Activity mActivity;

    /**
     * Source for getCount and getItem; it starts empty, so the carousel has no pages until it is
     * filled. Each entry pairs an ItemType with a film, or with no film for the header.
     */
    List<CarouselItem> mItems = new ArrayList<>();

    public FilmCarouselAdapter(FragmentManager fragmentManager, FilmCategorizer filmCategorizer, Activity activity) {
        super(fragmentManager);
        // Injection runs first, so the injected services are in place before any method of the
        // adapter can use them.
        Injection.getInjector().injectMembers(this);
        mFilmCategorizer = filmCategorizer;
        mActivity = activity;
    }

    /**
     * Asks the film service for its films (cached when it has them); FilmCallback then fills the
     * carousel.
     */
    public void populateAdapterFromDataProvider() {
        mFilmService.getFilms().done(new FilmCallback(this));
    }

    /**
     * Sorts in place by the current filter's sort order, or the home page's when the filter has
     * none.
     */
    void sortFilmsForCarousel(List<Film> films) {
        FilterState current = mFilterData.getCurrent();
        // The filter's order wins when it has one; a filter with no sort order, or no current
        // filter at all, falls back to the home page setting.
        FilmSortOrder sortOrder = current != null && current.getFilmSortOrder() != null
                ? current.getFilmSortOrder() : mUiFlowSettings.getHomePageFilmSortOrder();
        Collections.sort(films, mComparatorFactory.getFilmComparatorForCarousel(sortOrder));
    }

    /**
     * One page per film in the order given; coming-soon films follow a header page, and are left
     * out when the home page excludes them.
     */
    List<CarouselItem> filmsToCarouselItems(List<Film> films) {
        // Input order is kept as given, so the caller sorts before converting.
        List<CarouselItem> items = new ArrayList<>();
        boolean includeComingSoon = mUiFlowSettings.isHomePageIncludingComingSoon();
        boolean headerAdded = false;
        // Example with coming soon included: N1, N2, C1, C2 gives N1, N2, header, C1, C2; with it
        // excluded the result is N1, N2. The header is added only once a coming-soon film is kept,
        // so there is never an empty section.
        for (Film film : films) {
            switch (mFilmCategorizer.getCarouselCategory(film)) {
                case NOW_SHOWING:
                    items.add(filmItem(ItemType.NOW_SHOWING_FILM, film));
                    break;
                case COMING_SOON:
                    if (includeComingSoon) {
                        if (!headerAdded) {
                            items.add(new CarouselItem(this, ItemType.COMING_SOON_SECTION_HEADER));
                            headerAdded = true;
                        }
                        items.add(filmItem(ItemType.COMING_SOON_FILM, film));
                    }
                    break;
                // Films in any other category get no page.
                default:
                    break;
            }
        }
        return items;
    }

    private CarouselItem filmItem(ItemType type, Film film) {
        CarouselItem item = new CarouselItem(this, type);
        item.film = film;
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        CarouselItem item = mItems.get(position);
        if (item.type == ItemType.COMING_SOON_SECTION_HEADER) {
            // Header items carry no film, so they must be handled before item.film is read below.
            return FilmCarouselHeaderItem.newInstance(mActivity, position);
        }
        return FilmCarouselItem.newInstance(mActivity, item.film.getId());
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages are rebuilt whenever the items change, since a position may now hold another
        // film.
        return POSITION_NONE;
    }

    @Subscribe
    public void onMovieFilterChanged(MovieFilterChangedEvent event) {
        // Both filter events rerun the full request, so the next fill sees the changed filter.
        populateAdapterFromDataProvider();
    }

    @Subscribe
    public void onExperienceFilterChanged(ExperienceFilterChangedEvent event) {
        populateAdapterFromDataProvider();
    }

    @Subscribe
    public void onNewCinemas(GetCinemasNotification n) {
        // Only a finished cinema load refreshes; any other state of the notification leaves the
        // carousel as it is.
        if (n.getState().state == TaskSuccessState.Finished) {
            populateAdapterFromDataProvider();
        }
    }
}

/*
 * Backs the sort-order picker. It reads the current order from the user's filter settings, falling
 * back to the app settings' home-page order when no user order is saved. A new choice is written
 * to the user settings, and a FilterReadyEvent is then posted on the bus. Labels are fetched
 * through the attached view, so setView must be called before determineDisplayTextForSortType.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.movies;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;

import com.google.inject.Inject;

public class MovieFilterPresenterImpl implements MovieFilterPresenter {

    /**
     * Set by setView rather than the constructor, so it is null until a view attaches itself.
     */
    private MovieFilterView mMovieFilterView;
    private final BusInterface mBus;
    private final AppSettings mUATSettings;
    private final UserFilterSettings mUserFilterSettings;

    @Inject
    public MovieFilterPresenterImpl(final BusInterface bus, final AppSettings appSettings, final UserFilterSettings userFilterSettings) {
        mBus = bus;
        mUATSettings = appSettings;
        mUserFilterSettings = userFilterSettings;
    }

    @Override
    public void setView(final MovieFilterView view) {
        mMovieFilterView = view;
    }

    @Override
    public FilmSortOrder getSortOrder() {
        // With no saved user order, the app-wide home-page order is returned instead.
        return mUserFilterSettings.hasSavedFilmSortOrderSetting() ? mUserFilterSettings.getFilmSortOrder() : mUATSettings.getHomePageFilmSortOrder();
    }

    @Override
    public void setSortOrder(final FilmSortOrder order) {
        mUserFilterSettings.setFilmSortOrder(order);
        // Posted after the save, so a listener that reads the settings when this event arrives
        // sees the new order.
        mBus.post(new FilterReadyEvent());
    }

    @Override
    public String determineDisplayTextForSortType(final FilmSortOrder sortOrder) {
        String result;
        switch (sortOrder) {
            case ALPHA_A_Z:
                result = mMovieFilterView.getStringResource(2131689828);
                break;
            case ALPHA_Z_A:
                result = mMovieFilterView.getStringResource(2131689833);
                break;
            case RELEASE_DATE_NEWEST_FIRST:
                result = mMovieFilterView.getStringResource(2131689831);
                break;
            // SEQUENCE and any order not named above share the same label.
            case SEQUENCE:
            default:
                result = mMovieFilterView.getStringResource(2131689832);
                break;
        }
        return result;
    }

    @Override
    public FilmSortOrder[] getSupportedFilmSortTypes() {
        // Returns a new array on each call, in the order the list shows them. An order added here
        // also needs its own case above, or it gets the SEQUENCE label.
        return new FilmSortOrder[] { FilmSortOrder.ALPHA_A_Z, FilmSortOrder.ALPHA_Z_A,
                FilmSortOrder.RELEASE_DATE_NEWEST_FIRST, FilmSortOrder.SEQUENCE };
    }
}

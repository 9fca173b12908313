/*
 * Runs a filter screen. When a view is attached, the presenter registers on the event bus and
 * checks whether every requested page has its data. If so it fills the view; if not it shows a
 * loading screen and starts the cinema, attribute and site-group loads that are missing. Each
 * completion, whether from the cinema promise or a bus notification, re-checks all data and fills
 * the view at most once per attached view, while failures show one error until a retry.
 * onFilterViewPopulated snapshots the selections that onAttemptExit later compares against to post
 * change events, so it should run first; a missing snapshot counts as a change.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.VistaData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterActivityClosedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterCinemasChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.filter.experience.ExperienceFilterChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.filter.movies.MovieFilterChangedEvent;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAttributesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSiteGroupsNotification;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class FilterPresenterImpl implements FilterPresenter {
    private FilterView mView;
    private INavigationController navigationController;

    /**
     * Chooses which pages are shown; it drives both the page list and the set of data that must be
     * loaded before the view can be filled.
     */
    private FilterPageType mRequestedFilterPages;

    private BusInterface mBus;

    private IServiceTaskManager mServiceTaskManager;
    private FilterData mFilterData;

    /**
     * Keeps the view from being filled twice when several loads finish; reset clears it so a newly
     * attached view gets filled again.
     */
    private boolean mFilterViewHasBeenPopulated = false;

    /**
     * Latches the first load error so several failing loads show a single error; it is cleared
     * whenever a new round of requests starts.
     */
    private boolean mLoadingFailed = false;

    private UiFlowSettings mUiFlowSettings;

    private VistaDataResolver mVistaDataResolver;

    private UserFilterSettings mUserFilterSettings;
    private UserSettings mUserSettings;

    /**
     * These three snapshots are null until onFilterViewPopulated runs, and onAttemptExit treats a
     * null snapshot as changed.
     */
    private Set<String> mSelectedAttributes;
    private Set<String> mSelectedCinemaIds;
    private FilmSortOrder mSelectedSortingOrder;

    private final CinemaService mCinemaService;
    private IContextProvider mContextProvider;

    @Inject
    public FilterPresenterImpl(FilterData filterData, INavigationController navigationControllerParam, UiFlowSettings uiFlowSettings,
                               UserSettings userSettings, UserFilterSettings userFilterSettings, BusInterface bus,
                               VistaDataResolver vistaDataResolver, IServiceTaskManager serviceTaskManager,
                               CinemaService cinemaService, IContextProvider contextProvider) {
        mFilterData = filterData;
        navigationController = navigationControllerParam;
        mUiFlowSettings = uiFlowSettings;
        mUserSettings = userSettings;
        mUserFilterSettings = userFilterSettings;
        mBus = bus;
        mVistaDataResolver = vistaDataResolver;
        mServiceTaskManager = serviceTaskManager;
        mCinemaService = cinemaService;
        mContextProvider = contextProvider;
    }

    @Override
    public void setView(FilterView view, FilterPageType filterPages) {
        // Attaching a second view first unregisters from the bus and clears the populated flag, so
        // registration stays paired and the new view is filled.
        if (mView != null) {
            reset();
        }
        mView = view;
        mRequestedFilterPages = filterPages;
        // Registering lets onNewAttributes and onNewSiteGroups receive task notifications while
        // this view is attached.
        mBus.register(this);
    }

    @Override
    public void onViewReady() {
        // For example, with RegionOnly only the region page's required data is checked, so the
        // view can be filled before the other data arrives.
        if (haveRequiredDataForAllFilterPages()) {
            mView.hideLoadingScreen();
            populateFilterView();
        } else {
            mView.showLoadingScreen();
            requestDataIfNotAlreadyLoading();
        }
    }

    private void requestDataIfNotAlreadyLoading() {
        // if we're retrying them reset the error failure handling so we don't ignore future errors
        mLoadingFailed = false;

        // The cinema success callback re-checks all required data, not just cinemas, because the
        // other loads may still be pending.
        if (!mVistaDataResolver.getVistaData(CinemaData.class).hasData()) {
            mCinemaService.getCinemas(true)
                    .then(cinemas -> {
                        showFilterTabsIfAllRequiredDataIsAvailable();
                    })
                    .fail(e -> filterDataFailedToLoad(R.string.error_loading_public_page_site_details));
        }

        // A load that is already running is not started again, and its own notification reports
        // the result.
        if (!mServiceTaskManager.taskIsRunning(GetAttributesNotification.class)) {
            VistaData attributes = mVistaDataResolver.getVistaData(AttributeData.class);
            // getData serves as a presence probe: NoDataAvailableException means nothing is loaded
            // yet, so a load is started.
            try {
                attributes.getData();
            } catch (NoDataAvailableException e) {
                mServiceTaskManager.getAttributes();
            }
        }
        if (!mServiceTaskManager.taskIsRunning(GetSiteGroupsNotification.class)) {
            VistaData siteGroups = mVistaDataResolver.getVistaData(SiteGroupData.class);
            try {
                siteGroups.getData();
            } catch (NoDataAvailableException e) {
                mServiceTaskManager.getSiteGroups();
            }

        }
    }

    private void populateFilterView() {
        if (!mFilterViewHasBeenPopulated) {
            mView.populateFilterView(getFilterPages(), getDefaultFilterPage());
            mFilterViewHasBeenPopulated = true;
        }
    }

    /**
     * The list order sets the page order, and its first entry is the fallback default page.
     * Unlisted types fall through to the All case and get all three pages.
     */
    public static List<FilterPage> getFilterPageListFrom(FilterPageType filterPages) {
        List<FilterPage> filterPagesRequested = new ArrayList<>();
        switch (filterPages) {
            case ExperienceAndMovies:
                filterPagesRequested.add(FilterPage.EXPERIENCE);
                filterPagesRequested.add(FilterPage.SORT_FILMS);
                break;
            case RegionAndExperience:
                filterPagesRequested.add(FilterPage.REGION);
                filterPagesRequested.add(FilterPage.EXPERIENCE);
                break;
            case ExperienceOnly:
                filterPagesRequested.add(FilterPage.EXPERIENCE);
                break;
            case RegionOnly:
                filterPagesRequested.add(FilterPage.REGION);
                break;
            default:
            case All:
                filterPagesRequested.add(FilterPage.REGION);
                filterPagesRequested.add(FilterPage.EXPERIENCE);
                filterPagesRequested.add(FilterPage.SORT_FILMS);
                break;
        }
        return filterPagesRequested;
    }

    private List<FilterPage> getFilterPages() {
        return getFilterPageListFrom(mRequestedFilterPages);
    }

    /**
     * A stored page that is null or not among the requested pages is replaced by the first page
     * and saved. For example, a stored SORT_FILMS with RegionOnly gives REGION.
     */
    private FilterPage getDefaultFilterPage() {
        FilterPage visitedFilterPage = mUserFilterSettings.getLastVisitedFilterPage();
        if (visitedFilterPage == null
                || !getFilterPages().contains(visitedFilterPage)) {
            FilterPage firstFilterPage = getFilterPages().get(0);
            mUserFilterSettings.setLastVisitedFilterPage(firstFilterPage);
            visitedFilterPage = firstFilterPage;
        }
        return visitedFilterPage;
    }

    @Override
    public void onFilterViewPopulated() {
        // The selections are copied into new sets, so edits made through the filter pages do not
        // change the baseline that onAttemptExit compares against.
        mSelectedCinemaIds = new HashSet<>(mFilterData.getSelectedCinemaIds());
        mSelectedAttributes = new HashSet<>(mFilterData.getSelectedAttributes());
        mSelectedSortingOrder = mUserFilterSettings.getFilmSortOrder();

        List<FilterPage> filterPageList = getFilterPageListFrom(mRequestedFilterPages);
        // The coach mark is shown only when the region page is present, and it relies on the
        // context provider returning an Activity for the cast.
        if (filterPageList.contains(FilterPage.REGION)) {
            navigationController.showPreferredCinemasCoachMarkIfNeeded((Activity) mContextProvider.getActivityContext());
        }
    }

    @Override
    public void onFilterPageChanged(FilterPage newPage) {
        mUserFilterSettings.setLastVisitedFilterPage(newPage);
    }

    @Override
    public boolean onAttemptExit() {
        // Returns true only when the select-a-cinema error is shown; in that case no events are
        // posted and the viewed flag is not set.
        if (mUiFlowSettings.forceCinemaSelection()
                && !userHasMadeValidCinemaSelection()) {
            mView.showSelectACinemaError();
            return true;
        } else {
            Set<String> originalCinemaSelection = mSelectedCinemaIds;
            Set<String> newCinemaSelection = new HashSet<>(mFilterData.getSelectedCinemaIds());
            // Sets are compared by contents, so re-selecting the same cinemas in another order
            // counts as unchanged.
            boolean cinemasChanged = originalCinemaSelection == null
                    || !originalCinemaSelection.equals(newCinemaSelection);
            if (cinemasChanged) {
                mBus.post(new FilterCinemasChangedEvent(originalCinemaSelection, newCinemaSelection));
            }

            Set<String> originalAttributeSelection = mSelectedAttributes;
            Set<String> newAttributeSelection = new HashSet<>(mFilterData.getSelectedAttributes());
            boolean attributesChanged = originalAttributeSelection == null
                    || !originalAttributeSelection.equals(newAttributeSelection);
            if (attributesChanged) {
                mBus.post(new ExperienceFilterChangedEvent(originalAttributeSelection, newAttributeSelection));
            }

            FilmSortOrder originalSortOrder = mSelectedSortingOrder;
            FilmSortOrder newSortingOrder = mUserFilterSettings.getFilmSortOrder();
            // Unlike the sets, the new sort order is read directly from settings and compared with
            // equals against the snapshot.
            boolean sortOrderChanged = originalSortOrder == null
                    || !originalSortOrder.equals(newSortingOrder);

            if (sortOrderChanged) {
                mBus.post(new MovieFilterChangedEvent(originalSortOrder, newSortingOrder));
            }

            // The closed event is posted on every exit that passes the cinema check, carrying all
            // three change flags even when all are false.
            mBus.post(new FilterActivityClosedEvent(cinemasChanged, attributesChanged, sortOrderChanged));
            mUserSettings.setHasViewedFiltersAtLeastOnce(true);
            return false;
        }
    }

    @Override
    public void reset() {
        // The bus is unregistered only when a view was set, matching the register call in setView.
        if (mView != null) {
            mBus.unregister(this);
        }
        mView = null;
        mFilterViewHasBeenPopulated = false;
    }

    @Override
    public void reloadFilterData() {
        // Needs an attached view. Retrying goes through requestDataIfNotAlreadyLoading, which
        // clears the error latch so new failures are shown again.
        mView.showLoadingScreen();
        requestDataIfNotAlreadyLoading();
    }

    private boolean userHasMadeValidCinemaSelection() {
        return !mFilterData.getSelectedCinemaIds().isEmpty();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onNewAttributes(GetAttributesNotification notification) {
        // Only Finished and the three failure states act; Started, Running and any other state are
        // ignored.
        switch (notification.getState().state) {
            case Started:
                break;
            case Running:
                break;
            case Finished:
                showFilterTabsIfAllRequiredDataIsAvailable();
                break;
            case FailedServerError:
            case FailedNetworkError:
            case FailedBadData:
                filterDataFailedToLoad(R.string.error_loading_filter_page_attributes);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onNewSiteGroups(GetSiteGroupsNotification notification) {
        // Mirrors onNewAttributes, but shows the site-group error message.
        switch (notification.getState().state) {
            case Started:
                break;
            case Running:
                break;
            case Finished:
                showFilterTabsIfAllRequiredDataIsAvailable();
                break;
            case FailedServerError:
            case FailedNetworkError:
            case FailedBadData:
                filterDataFailedToLoad(R.string.error_loading_filter_page_site_groups);
                break;
            default:
                break;
        }
    }

    private void filterDataFailedToLoad(int errorResId) {
        // The null check covers callbacks arriving after reset; the latch means only the first
        // failure's message is shown.
        if (mView != null && !mLoadingFailed) {
            mView.hideLoadingScreen();
            mView.showLoadingError(errorResId);
            mLoadingFailed = true;
        }
    }

    private void showFilterTabsIfAllRequiredDataIsAvailable() {
        // Shared by the cinema success callback and both Finished notifications;
        // populateFilterView still prevents a second fill.
        if (mView != null && haveRequiredDataForAllFilterPages()) {
            mView.hideLoadingScreen();
            populateFilterView();
        }
    }

    private boolean haveRequiredDataForAllFilterPages() {
        // Gathers the data classes of every requested page, skipping pages that return null. A
        // class needed by two pages is simply checked twice.
        List<Class<? extends VistaData<?>>> requiredVistaData = new ArrayList<>();
        for (FilterPage filterPage : getFilterPages()) {
            List<Class<? extends VistaData<?>>> requiredDataForPage = filterPage.getRequiredDataForPage();
            if (requiredDataForPage != null) {
                requiredVistaData.addAll(requiredDataForPage);
            }
        }
        // Stops at the first missing data; if no page requires anything the result is true.
        for (Class<? extends VistaData<?>> requiredData : requiredVistaData) {
            VistaData<?> vistaData = mVistaDataResolver.getVistaData(requiredData);
            try {
                vistaData.getData();
            } catch (NoDataAvailableException e) {
                return false;
            }
        }
        return true;
    }
}

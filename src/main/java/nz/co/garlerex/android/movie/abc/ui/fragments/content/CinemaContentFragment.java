/*
 * Lists cinemas as the first step of the cinema-first purchase flow. On activity creation it
 * either adds a new CinemaListComponent under TAG or retrieves the restored one. It then routes
 * the component's item clicks to onCinemaSelected, which resets order state for the chosen cinema
 * and advances the state machine. A filters-ready listener is stored and forwarded to the
 * component. While resumed, the fragment is the search manager's listener and sets the title. The
 * floating action button opens filter settings for the current page type. getFilterPagesAvailable
 * and isTicketingWizard are public and overridable, so subclasses can change what the list
 * component is built with.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.LinkedList;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.search.ISearchCallbacks;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CinemaListComponent;

import com.google.inject.Inject;

public class CinemaContentFragment extends VistaContentFragment implements
        ICollapsingToolbarManager.ICollapsingToolbarFragment,
        IFilterableActions,
        ISearchCallbacks {

    /**
     * Tag of the child list component, used to find it again after the fragment is recreated.
     */
    private static final String TAG = CinemaContentFragment.class.getSimpleName();

    @Inject
    protected IOrderStateService orderStateService;

    @Inject
    private VistaApplication vistaApplication;

    @Inject
    private ISearchManager searchManager;

    @Inject
    private ITitleManager titleManager;

    @Inject
    private IStateMachineActions stateMachineActions;

    @Inject
    protected INavigationController navigationController;

    /**
     * Kept so the listener can be reapplied to the component created or restored in
     * onActivityCreated.
     */
    private IFilterableActions.IFiltersReadyListener filtersReadyListener;
    private CinemaListComponent cinemaListComponent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The component is built with the filter page type and wizard mode from the two
            // overridable methods below; the defaults are All and true.
            cinemaListComponent = CinemaListComponent.newInstance(getFilterPagesAvailable(), isTicketingWizard());
            transaction.replace(R.id.content_fragment, cinemaListComponent, TAG);
            transaction.commit();
        } else {
            // After recreation the child fragment manager has already restored the component, so
            // it is looked up by TAG instead of being added again.
            cinemaListComponent = (CinemaListComponent) getChildFragmentManager().findFragmentByTag(TAG);
        }

        // Reapplies a listener received earlier, since a restored or new component does not carry
        // it.
        if (filtersReadyListener != null) {
            cinemaListComponent.setFiltersReadyListener(filtersReadyListener);
        }

        cinemaListComponent.setOnItemClickedListener(new OnItemClickedListener<Cinema>() {
            @SuppressLint("UseValueOf")
            @Override
            public void onItemClicked(Cinema cinemaThatHasBeenPicked) {
                onCinemaSelected(cinemaThatHasBeenPicked);
            }
        });
    }

    public FilterPageType getFilterPagesAvailable() {
        return FilterPageType.All;
    }

    public boolean isTicketingWizard() {
        return true;
    }

    /**
     * Order state is reset for the picked cinema before CONTINUE is sent, so the next state starts
     * from that cinema.
     */
    public void onCinemaSelected(Cinema cinema) {
        // Set the selected cinemas properties in the order state service...
        orderStateService.resetOrderStateForCinemasFirstPurchaseFlow(cinema);
        stateMachineActions.next(Action.CONTINUE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered in onResume and every search listener is cleared in onPause,
        // so search callbacks reach this fragment only while it is in the foreground.
        searchManager.setListener(this);
        titleManager.displayTitle(R.string.title_cinemas);
    }

    @Override
    public void onPause() {
        super.onPause();
        searchManager.removeAllListeners();
    }

    @Override
    public View.OnClickListener getOnClickListenerForFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getFilterPageType, which defers to getFilterPagesAvailable, so the filter
                // screen and the list component see the same page type.
                navigationController.showFilterSettings(getFilterPageType());
            }
        };
    }

    @Override
    public FilterPageType getFilterPageType() {
        return getFilterPagesAvailable();
    }

    @Override
    public void setFiltersReadyListener(IFiltersReadyListener listener) {
        // The listener is stored and forwarded only when the list component already exists; a call
        // made before onActivityCreated leaves nothing stored.
        if (cinemaListComponent != null) {
            filtersReadyListener = listener;
            cinemaListComponent.setFiltersReadyListener(filtersReadyListener);
        }
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.FullScreen;
    }

    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }

    @Override
    public void onSearchOpen() {
        // Opening search shows an empty item list; the remaining search callbacks take no action
        // in this fragment.
        searchManager.setSearchItemsAndShow(new LinkedList<SearchItem>());
    }

    @Override
    public void onUserSearchSubmitted(String query) {

    }

    @Override
    public void onSearchClosed() {

    }

    @Override
    public void onSearchItemClick(SearchItem item) {

    }

    @Override
    public void onEditTextClick() {

    }
}

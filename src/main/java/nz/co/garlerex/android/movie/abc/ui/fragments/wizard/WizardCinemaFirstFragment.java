/*
 * Hosts a single film-list component for the step where the cinema was chosen first, sets the
 * collapsing toolbar to that cinema, and opens filter settings from the floating action button. On
 * first creation the child component is added under a tag; after recreation the restored instance
 * is found by that tag. A filters-ready listener may arrive before or after the child exists, so
 * it is stored and forwarded by whichever of setFiltersReadyListener and onActivityCreated runs
 * second. commitChanges commits the film ID currently held in the order state.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter.INextActionProvider;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarManagerProvider;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions.IFiltersReadyListener;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.WizardFilmListComponent;

import com.google.inject.Inject;

public class WizardCinemaFirstFragment extends VistaWizardFragment implements INextActionProvider, ICollapsingToolbarFragment, IFilterableActions {

    @Inject
    private ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

    @Inject
    private ICollapsingToolbarUtils collapsingToolbarUtils;

    @Inject
    private CinemaService cinemaService;

    @Inject
    INavigationController navigationController;

    @Inject
    private OrderState orderState;

    private WizardFilmListComponent filmListFragment;

    private static final String TAG_FILM_LIST_FRAGMENT = "tag_Film_List_Fragment";

    /**
     * Stored so a listener set before the child component exists can be passed on in
     * onActivityCreated.
     */
    private IFilterableActions.IFiltersReadyListener filtersReadyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_single_component, container, false);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // filmListFragment is assigned here, so this call must come before the listener forwarding
        // below.
        createComponents(savedInstanceState);

        if(filtersReadyListener != null) {
            filmListFragment.setFiltersReadyListener(filtersReadyListener);
        }

        // The toolbar shows the cinema whose ID is held in the order state.
        Cinema cinema = cinemaService.getCinemaForId(orderState.getCinemaId().getValue());
        collapsingToolbarUtils.setupCollapsingToolbarWithCinema(cinema, collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity());
    }

    @Override
    protected void createComponents(Bundle savedInstanceState) {
        // With no saved state the child is added fresh; after recreation the system has already
        // restored it, so it is looked up by tag instead of being added twice.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            filmListFragment = new WizardFilmListComponent();
            fragmentTransaction.replace(R.id.layout_component_container, filmListFragment, TAG_FILM_LIST_FRAGMENT);
            // The commit is scheduled rather than run at once, so the child object exists below
            // even though it is not yet attached.
            fragmentTransaction.commit();
        }
        else {
            FragmentManager fragmentManager = getChildFragmentManager();
            filmListFragment =  (WizardFilmListComponent) fragmentManager.findFragmentByTag(TAG_FILM_LIST_FRAGMENT);
        }

        // Set on both paths because a restored instance also needs this fragment as its
        // next-action provider.
        filmListFragment.setNextActionProvider(this);
    }

    @Override
    public void commitChanges() {
        // Commits a copy of the current film ID; a film ID must be set by now, since the String
        // constructor throws on null.
        orderState.getFilmId().commit(new String(orderState.getFilmId().getValue()));
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.Collapsing_Show_Expanded;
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
    public View.OnClickListener getOnClickListenerForFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter settings open for this page's type, ExperienceAndMovies.
                navigationController.showFilterSettings(getFilterPageType());
            }
        };
    }

    @Override
    public FilterPageType getFilterPageType() {
        return FilterPageType.ExperienceAndMovies;
    }

    @Override
    public void setFiltersReadyListener(IFiltersReadyListener filtersReadyListener) {
        this.filtersReadyListener = filtersReadyListener;

        // When the child does not exist yet, only the stored listener is kept, and
        // onActivityCreated forwards it later.
        if(filmListFragment!=null) {
            filmListFragment.setFiltersReadyListener(this.filtersReadyListener);
        }
    }
}

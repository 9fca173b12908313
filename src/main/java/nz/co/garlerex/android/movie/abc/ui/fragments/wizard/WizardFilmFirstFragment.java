/*
 * Provides the cinema-selection step of a film-first booking wizard. It reads the film id already
 * held in the shared order state and shows that film in a collapsing toolbar. It embeds a cinema
 * list component as a child fragment. When a cinema is clicked, its id is written to the order
 * state and committed, and the state machine is advanced with CONTINUE. The floating button opens
 * the region-and-experience filter settings.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.WizardCinemaListComponent;

import org.jdeferred.Promise;

import com.google.inject.Inject;

public class WizardFilmFirstFragment extends VistaBusFragment implements VistaAdapter.INextActionProvider,
		ICollapsingToolbarManager.ICollapsingToolbarFragment, IFilterableActions,
		OnItemClickedListener<Cinema> {

	/**
	 * This tag both adds the child list component and finds it again after recreation, so both
	 * branches of createComponents depend on the same value.
	 */
	private static final String TAG_CINEMA_LIST_FRAGMENT = "tag_Cinema_List_Fragment";

	@Inject
	INavigationController navigationController;

	@Inject
	private OrderState orderState;

	@Inject
	private FilmService mFilmService;

	@Inject
	private IStateMachineActions stateMachineActions;

	@Inject
	private ICollapsingToolbarManager.ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

	@Inject
	private ICollapsingToolbarUtils collapsingToolbarUtils;

	/**
	 * Assigned in createComponents, either to a newly created component or to the instance that
	 * the child fragment manager restored.
	 */
	private WizardCinemaListComponent mCinemaListFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(
				R.layout.fragment_wizard_cinema_first_faast_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The saved state decides whether the list component is created or looked up, so it is
		// passed through unchanged.
		createComponents(savedInstanceState);

		// The film id must already be set in the order state when this fragment's activity is
		// created.
		Film film = mFilmService.getFilmForId(orderState.getFilmId().getValue());
		collapsingToolbarUtils.setupCollapsingToolbarWithFilm(
				film,
				collapsingToolbarManagerProvider
						.getCollapsingToolbarManagerForCurrentActivity());
	}

	@Override
	public ToolbarScrollMode getToolbarScrollMode() {
		return ToolbarScrollMode.Collapsing_Show_Expanded;
	}

	protected void createComponents(Bundle savedInstanceState) {

		// Only the first creation adds a new component. After recreation, the child fragment
		// manager has already restored the earlier one, so it is fetched by tag instead.
		if (savedInstanceState == null) {
			FragmentTransaction trans = getChildFragmentManager()
					.beginTransaction();
			mCinemaListFragment = new WizardCinemaListComponent();
			trans.replace(R.id.cinema_list_container, mCinemaListFragment,
					TAG_CINEMA_LIST_FRAGMENT);
			trans.commit();
		} else {
			mCinemaListFragment = (WizardCinemaListComponent) getChildFragmentManager()
					.findFragmentByTag(TAG_CINEMA_LIST_FRAGMENT);
		}

		// This runs in both branches so that the new or restored list component can call back into
		// this fragment's nextAction.
		mCinemaListFragment.setNextActionProvider(this);
	}

	@Override
	public void onItemClicked(Cinema cinema) {
		// Only the pending value is set here. nextAction then commits it before asking the state
		// machine to move on.
		getOrderState().getCinemaId().setValue(cinema.getId());
		nextAction();
	}

	@Override
	public boolean restoreScrollStateOnResume() {
		// Returns false, together with saveScrollStateOnPause, so the scroll position is neither
		// stored on pause nor restored on resume.
		return false;
	}

	@Override
	public boolean saveScrollStateOnPause() {
		return false;
	}

	@Override
	public Promise<State, String, Progress> nextAction() {
		// The commit comes before the state machine call, so the chosen cinema id is committed
		// before the CONTINUE transition starts.
		commitChanges();
		return stateMachineActions.next(Action.CONTINUE);
	}

	public void commitChanges() {
		// Commits the current pending cinema id, passed as a new String with the same characters.
		getOrderState().getCinemaId().commit(
				new String(getOrderState().getCinemaId().getValue()));
	}

	@Override
	public View.OnClickListener getOnClickListenerForFab() {
		// Each call builds a new listener. A click opens filter settings for the page type
		// returned by getFilterPageType, which is RegionAndExperience.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				navigationController.showFilterSettings(getFilterPageType());
			}
		};
	}

	@Override
	public FilterPageType getFilterPageType() {
		return FilterPageType.RegionAndExperience;
	}

	@Override
	public void setFiltersReadyListener(IFilterableActions.IFiltersReadyListener filtersReadyListener) {

	}
}

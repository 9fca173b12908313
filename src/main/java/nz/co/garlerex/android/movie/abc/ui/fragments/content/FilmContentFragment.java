/*
 * Shows the movie listing as two swipeable tabs, now showing and coming soon, supplied by
 * FilmContentPagerAdapter. The adapter is created once in onCreate and is bound to the view pager
 * and tab layout each time the view is created, through data binding. A film click resets order
 * state for the film-first purchase flow and advances the state machine. Lifecycle callbacks
 * toggle shared UI: onStart and onStop hide and restore the host activity's toolbar shadow, and
 * onResume and onPause set the title and enable or disable the search menu item. The floating
 * action button opens filter settings for ExperienceAndMovies.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmContentBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.ui.activities.IToolbarManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.BaseFilmListFragment;
import nz.co.garlerex.android.movie.abc.utils.ThemeUtils;

import com.google.inject.Inject;
import android.databinding.DataBindingUtil;

public class FilmContentFragment extends VistaContentFragment implements
        ICollapsingToolbarManager.ICollapsingToolbarFragment,
        IFilterableActions,
        BaseFilmListFragment.OnFilmClickListener {

    private static final String TAG = FilmContentFragment.class.getSimpleName();

    @Inject
    private UserSettings mUserSettings;

    @Inject
    private ISearchManager searchManager;

    @Inject
    private IOrderStateService orderStateService;

    @Inject
    private IStateMachineActions stateMachineActions;

    @Inject
    private ITitleManager titleManager;

    @Inject
    private VistaApplication vistaApplication;

    @Inject
    INavigationController navigationController;

    @Inject
    private SessionService mSessionService;

    private IFiltersReadyListener filtersReadyListener;
    /**
     * Created with the fragment and bound to the layout in onViewCreated; it carries no properties
     * of its own.
     */
    private FilmContentViewModel viewModel = new FilmContentViewModel();
    private FilmContentPagerAdapter pageAdapter;

    private FragmentFilmContentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than with the view, so one adapter serves every view the
        // fragment creates; it pages through this fragment's child fragment manager.
        pageAdapter = new FilmContentPagerAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_film_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds to the view already inflated in onCreateView instead of inflating through the
        // binding class.
        binding = (FragmentFilmContentBinding) DataBindingUtil.bind(view);
        // setVariable matches the numeric id against the variables declared in the layout and
        // ignores the value when none matches.
        binding.setVariable(52, viewModel);

        binding.viewPager.setAdapter(pageAdapter);
        // The gap between pages is drawn in the theme's divider colour, and its width comes from
        // pager_divider_margin.
        binding.viewPager.setPageMarginDrawable(new ColorDrawable(ThemeUtils.resolveDividerColor(getContext())));
        binding.viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_divider_margin));
        // Tabs are built from the adapter's page titles, and tab selection stays in step with
        // swipes.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        titleManager.displayTitle(R.string.title_movies);
        // Search is reset to an empty query with the standard hint each time the screen resumes.
        searchManager.setSearchState("", getResources().getString(R.string.search_hint));
        searchManager.enableSearchMenuItem();
    }

    @Override
    public void onPause() {
        super.onPause();

        searchManager.disableSearchMenuItem();
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        // The instanceof check skips the shadow toggle when the host is not an IToolbarManager or
        // the context is null.
        if (context instanceof IToolbarManager) {
            ((IToolbarManager) context).hideShadow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Context context = getContext();
        // Pairs with onStart, so screens shown after this one get the toolbar shadow back.
        if (context instanceof IToolbarManager) {
            ((IToolbarManager) context).showShadow();
        }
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
    public void onFilmClicked(Film film) {
        // Order state is reset for the picked film before CONTINUE is sent, so the next state
        // starts from that film.
        orderStateService.resetOrderStateForFilmsFirstPurchaseFlow(film);
        stateMachineActions.next(Action.CONTINUE);
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.FullScreen;
    }

    @Override
    public View.OnClickListener getOnClickListenerForFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationController.showFilterSettings(getFilterPageType());
            }
        };
    }

    @Override
    public FilterPageType getFilterPageType() {
        return FilterPageType.ExperienceAndMovies;
    }

    @Override
    public void setFiltersReadyListener(IFiltersReadyListener listener) {
        filtersReadyListener = listener;
    }
}

/*
 * Base list screen for films: subclasses supply the adapter, data binding and view model, and this
 * class wires them into a vertical RecyclerView and into the view model's events. A tapped item
 * goes to the view model's selectFilm. The resulting film-selected event is forwarded to the
 * parent fragment when that parent implements OnFilmClickListener. Search query changes feed the
 * view model, and loading failures show a retry snackbar. The view model is started in onStart and
 * stopped in onStop, and the filter button opens filter settings for getFilterPageType().
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.ISectionedListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.StickySectionsDecoration;
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmListBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterable;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import nz.co.garlerex.android.movie.abc.ui.fragments.SubscriberFragment;

import nz.co.garlerex.android.movie.abc.adapters.FilmListAdapter;
import android.support.v7.widget.DividerItemDecoration;

public abstract class BaseFilmListFragment extends SubscriberFragment implements IFilterable, OnItemClickedListener<Film> {

    @Inject
    NavigationController navigationController;
    @Inject
    protected ISearchManager searchManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before any view is built, so
        // navigationController and searchManager are set by the time onViewCreated and onStart use
        // them.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FilmListAdapter adapter = getAdapter();
        final RecyclerView list = getBinding().list;

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        // Orientation 1 is vertical, matching the LinearLayoutManager's default direction.
        list.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        //If the adapter is an instance of ISectionedListAdapter add the sticky section decoration
        if (adapter instanceof ISectionedListAdapter) {
            list.addItemDecoration(new StickySectionsDecoration.Builder((ISectionedListAdapter) adapter)
                    .setShadowDrawable(ContextCompat.getDrawable(getContext(), R.drawable.section_shadow))
                    .build());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers are registered before getViewModel().start(), so events raised while starting
        // already have listeners.
        on(getViewModel().getLoadingFailedEvent(), errorMessage -> BaseFilmListFragment.this.showRetryMessage(errorMessage));
        on(searchManager.getQueryChangedEvent(), query -> getViewModel().updateSearchQuery(query));
        on(getViewModel().getFilmSelectedEvent(), film -> {
            final Fragment parentFragment = BaseFilmListFragment.this.getParentFragment();
            // Without an OnFilmClickListener parent, the selection is dropped silently.
            if (parentFragment instanceof OnFilmClickListener) {
                ((OnFilmClickListener) parentFragment).onFilmClicked(film);
            }
        });

        getViewModel().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getViewModel().stop();
    }

    @Override
    public void onItemClicked(final Film film) {
        getViewModel().selectFilm(film);
    }

    /**
     * Does nothing here; getFilterState reads the state from the view model.
     */
    @Override
    public void setFilterState(FilterState filterState) {
    }

    @Override
    public FilterState getFilterState() {
        return getViewModel().getFilterState();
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
        // Returns null unless a subclass overrides it, and the FAB listener passes that value
        // straight to showFilterSettings.
        return null;
    }

    @Override
    public void setFiltersReadyListener(IFilterableActions.IFiltersReadyListener listener) {
    }

    /**
     * Does nothing when the fragment has no view, such as after its view is destroyed. The
     * snackbar's retry action calls the view model's retry.
     */
    private void showRetryMessage(String message) {
        View rootView = getView();
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).setAction(R.string.action_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewModel().retry();
                }
            }).show();
        }
    }

    /**
     * Called once in onViewCreated; the returned adapter also gets sticky section headers with a
     * shadow if it implements ISectionedListAdapter.
     */
    abstract FilmListAdapter getAdapter();

    /**
     * Must return a binding whose list view already exists when onViewCreated runs.
     */
    abstract FragmentFilmListBinding getBinding();

    abstract IFilmListViewModel getViewModel();

    public interface OnFilmClickListener {

        void onFilmClicked(Film film);
    }
}

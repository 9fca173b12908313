/*
 * Guice bindings for the filter feature: each filter presenter interface, FilterPresenter and
 * VistaDataResolver are mapped to their implementations as singletons, so every injection point
 * shares one instance per injector. ICinemaPickerViewModel is the one unscoped binding.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.CinemaFilterPresenter;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.CinemaFilterPresenterImpl;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.CinemaPickerViewModel;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.ICinemaPickerViewModel;
import nz.co.garlerex.android.movie.abc.feature.filter.experience.ExperienceFilterPresenter;
import nz.co.garlerex.android.movie.abc.feature.filter.experience.ExperienceFilterPresenterImpl;
import nz.co.garlerex.android.movie.abc.feature.filter.movies.MovieFilterPresenter;
import nz.co.garlerex.android.movie.abc.feature.filter.movies.MovieFilterPresenterImpl;

public class FilterModule extends AbstractModule {
    @Override
    protected void configure() {
        // Being singletons, these presenters keep state across activity instances, which is why
        // FilterActivity calls reset on its presenter in onDestroy.
        bind(CinemaFilterPresenter.class).to(CinemaFilterPresenterImpl.class).in(Singleton.class);
        bind(MovieFilterPresenter.class).to(MovieFilterPresenterImpl.class).in(Singleton.class);
        bind(ExperienceFilterPresenter.class).to(ExperienceFilterPresenterImpl.class).in(Singleton.class);
        bind(FilterPresenter.class).to(FilterPresenterImpl.class).in(Singleton.class);
        bind(VistaDataResolver.class).to(VistaDataResolverImpl.class).in(Singleton.class);
        // No scope given, so each injection gets a new CinemaPickerViewModel.
        bind(ICinemaPickerViewModel.class).to(CinemaPickerViewModel.class);
    }
}

/*
 * Guice wiring for the rating feature. The presenter, experience storage and trailer rating
 * service are bound as singletons. The four rating service interfaces all resolve to
 * RatingServiceImpl as eager singletons.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorage;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorageImpl;
import nz.co.garlerex.android.movie.abc.feature.ratings.film.FilmRatingService;
import nz.co.garlerex.android.movie.abc.feature.ratings.trailer.ITrailerRatingService;
import nz.co.garlerex.android.movie.abc.feature.sessions.TrailerRatingService;

public class RatingsModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(IRateMoviePresenter.class).to(RateMoviePresenterImpl.class).in(Singleton.class);
        bind(ExperienceRatingStorage.class).to(ExperienceRatingStorageImpl.class).in(Singleton.class);
        // Eager creation builds the service when the injector starts, so its bus subscription
        // exists from startup rather than from first injection.
        bind(IRatingDataService.class).to(RatingServiceImpl.class).asEagerSingleton();
        bind(IRatingSettingsService.class).to(RatingServiceImpl.class).asEagerSingleton();
        bind(RatingConstants.class).to(RatingServiceImpl.class).asEagerSingleton();
        bind(FilmRatingService.class).to(RatingServiceImpl.class).asEagerSingleton();
        bind(ITrailerRatingService.class).to(TrailerRatingService.class).in(Singleton.class);
    }
}

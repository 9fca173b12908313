/*
 * Fills the film carousel when a promised film list resolves. Films first pass the carousel
 * predicate and are sorted, then must match both the current attribute filter and the region
 * filter; if nothing survives, the region filter alone is used. The result replaces the adapter's
 * items and the adapter is notified.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.predicates.CarouselFilterRegionPredicate;
import nz.co.garlerex.android.movie.abc.predicates.FilmAttributesPredicate;
import nz.co.garlerex.android.movie.abc.predicates.FilmCarouselPredicate;

import org.jdeferred.DoneCallback;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;

class FilmCallback implements DoneCallback<List<Film>> {
    final FilmCarouselAdapter adapter;

    FilmCallback(FilmCarouselAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onDone(List<Film> aFilms) {
        // Collections2.filter returns a lazy view, so each result is copied into an ArrayList to
        // fix it at this moment.
        final List<Film> allFilms = new ArrayList<Film>(
                Collections2.filter(aFilms, new FilmCarouselPredicate(this.adapter.mFilmCategorizer)));
        this.adapter.sortFilmsForCarousel(allFilms);

        final CarouselFilterRegionPredicate regionFilter = new CarouselFilterRegionPredicate(
                this.adapter.mCinemaData, this.adapter.mFilterData, this.adapter.mLocationSettings, this.adapter.mLocationService);  

        final Predicate<Film> allPredicate = Predicates.and(
                new FilmAttributesPredicate(this.adapter.mFilterData.getCurrent().getAttributes()),
                regionFilter);

        final List<Film> filteredFilmList = new ArrayList<Film>(Collections2.filter(allFilms, allPredicate));

        this.adapter.mItems = this.adapter.filmsToCarouselItems(filteredFilmList);

        // Example: if the attribute filter rejects every region-matching film, the carousel still
        // shows those films rather than being empty.
        if (this.adapter.mItems.isEmpty()) {
            // try again without the attributes filter
            final List<Film> regionFilteredFilmList = new ArrayList<Film>(Collections2.filter(allFilms, regionFilter));
            this.adapter.mItems = this.adapter.filmsToCarouselItems(regionFilteredFilmList);
        }

        this.adapter.notifyDataSetChanged();
    }
}

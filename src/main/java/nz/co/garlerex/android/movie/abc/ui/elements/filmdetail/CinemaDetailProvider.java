/*
 * Gives a film's title as its title and, as its detail, the name of the cinema whose id is held in
 * the order state. The detail is empty when no cinema id is set. Other detail providers extend it
 * and build on this detail.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.inject.Inject;
import unnamed.StringUtils;

public class CinemaDetailProvider implements FilmDetailProvider {


    private final OrderState orderState;
    private final DataProvider dataProvider;

    @Inject
    public CinemaDetailProvider(OrderState orderState, DataProvider dataProvider) {
        this.orderState = orderState;
        this.dataProvider = dataProvider;
    }

    @Override
    public String getFilmTitle(Film pItem) {
        return pItem.getTitle();
    }

    @Override
    public String getFilmDetail(Film pItem) {
        String result = "";

        String cinemaId = orderState.getCinemaId().getValue();

        if (StringUtils.isNullOrEmpty(cinemaId)) {
            // no cinema set
            result = "";
        } else {
            // A non-empty id must match a known cinema, because the lookup result is used
            // directly.
            Cinema cinema = dataProvider.getCinemaData().getCinemaForId(cinemaId);
            result = cinema.getName();
        }
        return result;
    }

    @Override
    public int getMaxLines() {
        return 0;
    }
}

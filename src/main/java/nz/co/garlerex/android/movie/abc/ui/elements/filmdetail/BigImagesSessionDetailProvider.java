/*
 * Extends the cinema-name detail with the showtime of the session held in the order state, giving
 * text like "<cinema>, <short date> <at> <time>". The session is looked up by id on each call, and
 * the date and time are formatted with the application context.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.DateFormatter;
import com.google.inject.Inject;
import unnamed.StringUtils;

public class BigImagesSessionDetailProvider extends CinemaDetailProvider {

    private final OrderState orderState;
    private final IContextProvider contextProvider;
    private final DataProvider dataProvider;
    private final StringResources stringResources;

    @Inject
    public BigImagesSessionDetailProvider(OrderState orderState, IContextProvider contextProvider, DataProvider dataProvider, StringResources stringResources) {
        super(orderState, dataProvider);
        this.orderState = orderState;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.stringResources = stringResources;
    }

    @Override
    public String getFilmDetail(Film pItem) {
        StringBuilder sb = new StringBuilder(super.getFilmDetail(pItem));

        // The comma separator is added only after a non-empty cinema name, so with no cinema set
        // the text starts directly with the date.
        if (!StringUtils.isNullOrEmpty(sb.toString())) {
            sb.append(", ");
        }

        // Looks up the session whose id the order state currently holds; when none matches, no
        // date or time is appended.
        Session session = dataProvider.getSessionData().getSessionForId(orderState.getIndexingSessionId().getValue());
        if (session != null) {
            // The date and the time come from the same showtime, joined by the localized "at"
            // string with spaces on both sides.
            sb.append(DateFormatter.formatShortDate(contextProvider.getApplicationContext(), session.getShowtime()));
            sb.append(" ").append(stringResources.getString(R.string.at)).append(" ");
            sb.append(DateFormatter.formatTime(contextProvider.getApplicationContext(), session.getShowtime()));
        }
        return sb.toString();
    }
}

/*
 * Adds the formatted showtime of the session that the order state currently points at to the
 * cinema detail text built by the superclass. The film argument is only passed on to the
 * superclass; the session is looked up through the order state's indexing session id, not through
 * the film.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;

import unnamed.DateFormatter;
import com.google.inject.Inject;
import unnamed.StringUtils;

public class SessionTimeDetailProvider extends CinemaDetailProvider {
    private final OrderState orderState;
    private final DataProvider dataProvider;
    private final IContextProvider contextProvider;

    @Inject
    public SessionTimeDetailProvider(OrderState orderState,
                                     DataProvider dataProvider,
                                     IContextProvider contextProvider) {
        super(orderState, dataProvider);
        this.orderState = orderState;
        this.dataProvider = dataProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public String getFilmDetail(Film film) {
        // The cinema text comes first so that the showtime can be placed on the line below it.
        String superDetail = super.getFilmDetail(film);

        // The newline is added only when there is cinema text, so an empty result does not start
        // with a blank line. For example, "Cinema 1" becomes "Cinema 1\n" followed by the
        // showtime.
        final String nameAndLocationInfo = StringUtils.isEmpty(superDetail) ? "" : superDetail + "\n";

        // The session id is read from the shared order state on each call, so the result follows
        // whichever session is selected at the time.
        String sessionId = orderState.getIndexingSessionId().getValue();
        final Session session = dataProvider.getSessionData().getSessionForId(sessionId);
        // An id with no matching session leaves out the time. This returns just the cinema text,
        // or "" when that is empty too.
        if (session != null) {
            return nameAndLocationInfo + DateFormatter.formatDateTime(contextProvider.getApplicationContext(),
                                                           session.getShowtime());
        }

        return nameAndLocationInfo;
    }
}

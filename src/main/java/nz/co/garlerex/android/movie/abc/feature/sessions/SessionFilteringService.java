/*
 * Builds the Guava predicates used to narrow a film's sessions: one keeps sessions whose film
 * passes a category check, one combines a caller's text predicate with the user's selected
 * attribute filters, and one matches a single business day. Each call creates new predicate
 * objects, and the selected attributes are read from FilterData when getSessionFilterPredicate is
 * called, not when the service is built.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.predicates.FilmListCategoryValidPredicate;
import nz.co.garlerex.android.movie.abc.predicates.SessionAttributesPredicate;
import nz.co.garlerex.android.movie.abc.predicates.SessionDatePredicate;
import nz.co.garlerex.android.movie.abc.predicates.SessionFilmPredicate;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicates;
import com.google.common.base.Predicate;

public class SessionFilteringService implements ISessionFilteringService {
    private final FilmCategorizer filmCategorizer;
    private final FilmData filmData;
    private final FilterData filterData;
    private final IBusinessCalendar businessCalendar;
    private final IOrderStateReader orderState;

    @Inject
    public SessionFilteringService(
        FilmCategorizer filmCategorizer,
        FilmData filmData,
        FilterData filterData,
        IBusinessCalendar businessCalendar,
        IOrderStateReader orderState) {
            this.filmCategorizer = filmCategorizer;
            this.filmData = filmData;
            this.filterData = filterData;
            this.businessCalendar = businessCalendar;
            this.orderState = orderState;
        }

    @Override
    public Predicate<Session> getCinemaValidSessionPredicate() {
        // A session passes when SessionFilmPredicate, given filmData, accepts its film under
        // FilmListCategoryValidPredicate with the film categorizer.
        return new SessionFilmPredicate(filmData, new FilmListCategoryValidPredicate(filmCategorizer));
    }

    @Override
    public Predicate<Session> getSessionFilterPredicate(Predicate<Session> textFilterPredicate) {
        List<String> attributeCodes = filterData.getSelectedAttributes();

        Predicate<Session> attributeCodesPredicate = new SessionAttributesPredicate(attributeCodes);

        // The empty Predicates.and() matches every session, so a session passes only when both the
        // text predicate and the attribute predicate accept it; Guava checks them in order and
        // stops at the first rejection.
        return Predicates.and(
                textFilterPredicate,
                Predicates.and(), attributeCodesPredicate);
    }

    @Override
    public Predicate<Session> getSessionDatePredicate(DateTime startOfDay) {
        // SessionListsModel passes the calendar's selected date here; the business calendar goes
        // along so the predicate can judge showtimes by business day.
        return new SessionDatePredicate(startOfDay, businessCalendar);
    }
}

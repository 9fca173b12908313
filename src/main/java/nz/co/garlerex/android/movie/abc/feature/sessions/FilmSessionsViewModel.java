/*
 * Drives the sessions screen for one film: it exposes observable rows, spinner state, a sessions
 * calendar and search text, and hands filtering and row building to SessionListsModel, which the
 * constructor wires to the calendar and the row list. Callers set the film and an optional start
 * date with init, then call loadSessions, which fetches cinemas and then sessions and populates
 * the model. After a load, calendar date changes rebuild the rows for the chosen day, and search
 * text changes rerun the text and attribute filters over the loaded sessions.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.predicates.CinemaTextPredicate;
import nz.co.garlerex.android.movie.abc.predicates.SessionCinemaPredicate;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;

public class FilmSessionsViewModel {
    /**
     * Row models shown on screen; SessionListsModel replaces their whole contents each time the
     * selected day's sessions are rebuilt.
     */
    public final ObservableArrayList<CinemaRowModel> cinemaRows = new ObservableArrayList<>();
    public final ObservableField<SpinnerState> spinnerState = new ObservableField<>(SpinnerState.HIDDEN);
    public final SessionsCalendarViewModel sessionsCalendarViewModel;
    public final ObservableField<String> searchText = new ObservableField<>();
    private final SessionService sessionService;
    private final CinemaService cinemaService;
    private final CinemaData cinemaData;
    private final IBusinessCalendar businessCalendar;
    private final SessionListsModel sessionListsModel;
    /**
     * Set by init and read by loadSessions for both requests, so init has to run before any load.
     */
    private String filmId;

    @Inject
    public FilmSessionsViewModel(
            CinemaService cinemaService,
            CinemaData cinemaData,
            SessionService sessionService,
            IBusinessCalendar businessCalendar,
            final StringResources stringResources,
            final SessionListsModel sessionListsModel,
            CinemaRowsTransformerService rowsTransformerService) {
        this.cinemaService = cinemaService;
        this.cinemaData = cinemaData;
        this.sessionService = sessionService;
        this.businessCalendar = businessCalendar;
        this.sessionListsModel = sessionListsModel;

        sessionsCalendarViewModel = new SessionsCalendarViewModel(
                businessCalendar,
                stringResources.getString(2131690571));

        // Stores the new date so a later reload can restore it, then rebuilds the rows from the
        // calendar's own selected date.
        sessionsCalendarViewModel.selectedDateChanged.addListener(new ChangeEvent.Listener<DateTime>() {
            @Override
            public void onChanged(DateTime oldValue, DateTime newValue) {
                sessionListsModel.updateSelectedDate(newValue);
                sessionListsModel.populateSelectedDaySessionData();
            }
        });

        // Any edit to the search text reruns filtering, which SessionListsModel ignores until the
        // first load has populated its data.
        searchText.changeEvent.addListener(new ChangeEvent.Listener<String>() {
            @Override
            public void onChanged(String oldValue, String newValue) {
                applyDataFilters();
            }
        });

        // Gives the model the calendar and the row list it writes into; this has to happen before
        // any population call.
        sessionListsModel.init(rowsTransformerService, sessionsCalendarViewModel, cinemaRows);
    }

    public void applyDataFilters() {
        sessionListsModel.applyDataFilters(buildTextSearchPredicate());
    }

    public void showFutureBookingMessageIfApplicable() {
        sessionListsModel.showFutureBookingMessageIfApplicable();
    }

    public void init(String filmId, DateTime selectedDate) {
        this.filmId = filmId;

        // A given date is first normalised with asBusinessDay; null clears the stored date, so the
        // next load picks the first enabled day instead of restoring one.
        if (selectedDate != null) {
            sessionListsModel.updateSelectedDate(businessCalendar.asBusinessDay(selectedDate));
        } else {
            sessionListsModel.updateSelectedDate(null);
        }
    }

    public Promise<Void, VolleyError, TaskSuccessState> loadSessions(final LoadOption loadOption) {
        SpinnerStateUtils.setSpinnerStateBasedOnLoadOption(spinnerState, loadOption);

        // Cinemas are requested first and their list is discarded; with the jdeferred pipe, a
        // failure there skips the sessions request and rejects the returned promise. Only CACHED
        // passes true as the cache flag.
        return cinemaService.getCinemasForFilm(filmId)
                .then((DonePipe<List<Cinema>, List<Session>, VolleyError, TaskSuccessState>) cinemas -> sessionService.getSessionsForFilm(filmId, loadOption == LoadOption.CACHED))
                .then(sessions -> {
                    sessionListsModel.populateSessionData(sessions, buildTextSearchPredicate());
                    // The always callback below also hides the spinner when either request fails;
                    // the final pipe converts the result to the Void-typed promise the signature
                    // declares.
                    spinnerState.set(SpinnerState.HIDDEN);
                }).always((state, resolved, rejected) -> spinnerState.set(SpinnerState.HIDDEN)).then((DonePipe<List<Session>, Void, VolleyError, TaskSuccessState>) result -> Promises.resolve(null));
    }

    private Predicate<Session> buildTextSearchPredicate() {
        // Rebuilt on each call so it always wraps the search text current at that moment.
        return new SessionCinemaPredicate(cinemaData, new CinemaTextPredicate(searchText.get()));
    }
}

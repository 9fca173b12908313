/*
 * Loads the selected film's sessions at the selected cinema, keeps those that pass the date
 * predicate for the current time, and appends one SessionPickerModel to an observable list the UI
 * can watch. Film and cinema ids are read from order state when initForSession runs, and the film
 * id is read again when the request completes. The work is chained through jdeferred promises: a
 * pipe filters, a done callback builds the model, and a fail callback drops the error, leaving the
 * list untouched.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.ISessionFilteringService;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.DoneCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;

public class SessionPickerViewModel {

    /**
     * List the view layer binds to. Each successful initForSession call appends one model and
     * nothing here clears it, so calling it twice yields two entries.
     */
    public final ObservableArrayList<SessionPickerModel> sessionPickerModels = new ObservableArrayList<>();
    final IOrderStateReader orderState;
    final FilmService filmService;
    final ICdnUrlFactory cdnUrlFactory;
    final ISessionFilteringService sessionFilteringService;
    final SessionPickerModelTransformerService sessionPickerModelTransformerService;
    private final StringResources stringResources;
    private final SessionService sessionService;

    @Inject
    public SessionPickerViewModel(IOrderStateReader orderState, FilmService filmService, ICdnUrlFactory cdnUrlFactory, StringResources stringResources, ISessionFilteringService sessionFilteringService, SessionService sessionService, SessionPickerModelTransformerService sessionPickerModelTransformerService) {
        this.orderState = orderState;
        this.filmService = filmService;
        this.cdnUrlFactory = cdnUrlFactory;
        this.stringResources = stringResources;
        this.sessionFilteringService = sessionFilteringService;
        this.sessionService = sessionService;
        this.sessionPickerModelTransformerService = sessionPickerModelTransformerService;
    }

    /**
     * sessionText is captured by the done callback and stored unchanged as the model's session
     * field.
     */
    public void initForSession(final String sessionText) {
        sessionService.getSessionsForFilmAtCinema(orderState.getSelectedFilmId(), orderState.getSelectedCinemaId(), true)
                .then(new DonePipe<List<Session>, List<Session>, VolleyError, TaskSuccessState>() {
                    @Override
                    public Promise<List<Session>, VolleyError, TaskSuccessState> pipeDone(List<Session> result) {
                        List<Session> filteredSessionsUsePredicate = new ArrayList<>();
                        // The predicate is built once per response using DateTime.now() at that
                        // moment, so which sessions survive depends on when the response arrives,
                        // not when the request was sent.
                        Predicate<Session> sessionDatePredicate = sessionFilteringService.getSessionDatePredicate(DateTime.now());

                        for (Session session : result) {
                            if (sessionDatePredicate.apply(session)) {
                                filteredSessionsUsePredicate.add(session);
                            }
                        }

                        // The filtered list is wrapped in an already resolved DeferredObject so
                        // the pipe can return a Promise. The next done callback then receives the
                        // filtered list, even if it is empty.
                        Deferred<List<Session>, VolleyError, TaskSuccessState> deferredTimeSlots = new DeferredObject<>();
                        deferredTimeSlots.resolve(filteredSessionsUsePredicate);

                        return deferredTimeSlots.promise();
                    }
                })
                .done(new DoneCallback<List<Session>>() {
                    @Override
                    public void onDone(List<Session> result) {

                        // The film id is read again at completion. If the selection changed during
                        // loading, the image and title follow the new film while the sessions
                        // belong to the old one.
                        final String selectedFilmId = orderState.getSelectedFilmId();
                        Film filmForId = filmService.getFilmForId(selectedFilmId);

                        // The landscape film image URL is sized with the fixed landscape width and
                        // height constants.
                        String imageUrl = cdnUrlFactory.createUrlForLandscapeFilmImage(selectedFilmId, true).setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString();

                        List<SessionLineModel> sessionLineModels = sessionPickerModelTransformerService.sessionsToRows(result);

                        // The description is left empty and the drawable id is
                        // R.drawable.intro_bg.
                        final SessionPickerModel sessionPickerModel = new SessionPickerModel(imageUrl, R.drawable.intro_bg, filmForId.getTitle(), sessionText, "", sessionLineModels);

                        sessionPickerModels.add(sessionPickerModel);
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError error) {
                        // failures are ignored
                    }
                });
    }
}

/*
 * Holds the observable state of a cinema's session list screen and drives loading and filtering
 * through SessionListsModel. The constructor builds the calendar view model and wires two
 * listeners. A change of date reloads the selected day's sessions, and an edit of the search text
 * re-filters them. It also hands filmRows to sessionListsModel so that model can fill it. init
 * stores cinemaId, which loadSessions reads, so init has to run first. loadSessions fetches films
 * and then sessions, passes the sessions with the current text predicate to sessionListsModel, and
 * hides the spinner whatever the outcome.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.predicates.FilmTextPredicate;
import nz.co.garlerex.android.movie.abc.predicates.SessionFilmPredicate;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;

public class CinemaSessionsViewModel
{
	public final ObservableArrayList<FilmRowModel> filmRows = new ObservableArrayList<FilmRowModel>();
	public final ObservableField<SpinnerState> spinnerState = new ObservableField<SpinnerState>(SpinnerState.HIDDEN);
	public final ObservableField<String> searchText = new ObservableField<String>();
	public final SessionsCalendarViewModel sessionsCalendarViewModel;
	final SessionListsModel sessionListsModel;
	private final FilmService filmService;
	private final FilmData filmData;
	final SessionService sessionService;
	private final IBusinessCalendar businessCalendar;
	/**
	 * Set by init. It stays null until then, and loadSessions passes it unchanged to both
	 * services.
	 */
	String cinemaId;

	@Inject
	public CinemaSessionsViewModel(FilmService filmService, final FilmData filmData, final SessionService sessionService,
								   IBusinessCalendar businessCalendar, StringResources stringResources,
								   final SessionListsModel sessionListsModel, FilmRowsTransformerService filmRowsTransformerService)
	{
		this.filmService = filmService;
		this.filmData = filmData;
		this.sessionService = sessionService;
		this.businessCalendar = businessCalendar;
		this.sessionListsModel = sessionListsModel;
		this.sessionsCalendarViewModel = new SessionsCalendarViewModel(businessCalendar,
			stringResources.getString(R.string.movie_sessions_today_button_text));


		// The new date is pushed into sessionListsModel before the day's session data is
		// repopulated, so the repopulation sees the new date rather than the old one.
		this.sessionsCalendarViewModel.selectedDateChanged.addListener(new ChangeEvent.Listener<DateTime>() {
			@Override
			public void onChanged(DateTime oldValue, DateTime newDate) {
				sessionListsModel.updateSelectedDate(newDate);
				sessionListsModel.populateSelectedDaySessionData();
			}
		});

		// Every change of searchText rebuilds the predicate from the new text and re-filters, so
		// the list follows the text as it is typed.
		this.searchText.changeEvent.addListener(new ChangeEvent.Listener<String>() {
			@Override
			public void onChanged(String oldValue, String newValue) {
				applyDataFilters();
			}
		});

		// Passes the same observable filmRows instance this class exposes, so rows the model
		// writes into it reach observers of filmRows.
		sessionListsModel.init(filmRowsTransformerService, sessionsCalendarViewModel, filmRows);
	}

	public void init(String cinemaId, DateTime dateTimeToLoad)
	{
		this.cinemaId = cinemaId;

		// A given date is first normalised to a business day through businessCalendar; a null date
		// is forwarded unchanged as null.
		if (dateTimeToLoad != null) {
			sessionListsModel.updateSelectedDate(businessCalendar.asBusinessDay(dateTimeToLoad));
		}
		else { sessionListsModel.updateSelectedDate(null); }
	}

	public void applyDataFilters()
	{
		sessionListsModel.applyDataFilters(buildTextSearchPredicate());
	}

	public void showFutureBookingMessageIfApplicable(){
		sessionListsModel.showFutureBookingMessageIfApplicable();
	}

	/**
	 * The option sets the spinner state and decides whether cached session data is requested: only
	 * LoadOption.CACHED passes true. The film set returned by the first step is ignored. That step
	 * only gates the session fetch, so a rejected film load rejects the whole chain without
	 * requesting sessions.
	 */
	public Promise<Void, VolleyError, TaskSuccessState> loadSessions(final LoadOption option, final boolean isIncludeStartedSessions)
	{
		SpinnerStateUtils.setSpinnerStateBasedOnLoadOption(spinnerState, option);
		return filmService.getFilmsForCinema(cinemaId)
			.then(new DonePipe<Set<Film>, List<Session>, VolleyError, TaskSuccessState>() {
				public Promise<List<Session>, VolleyError, TaskSuccessState> pipeDone(Set<Film> result) {
					return sessionService.getSessionsForCinema(cinemaId, option == LoadOption.CACHED, isIncludeStartedSessions);
				}
			})
			.then(new DoneCallback<List<Session>>() {
				public void onDone(List<Session> sessions) {
					sessionListsModel.populateSessionData(sessions, buildTextSearchPredicate());
				}
			})
			.always(new AlwaysCallback<List<Session>, VolleyError>() {
				@Override
				public void onAlways(Promise.State state, List<Session> resolved, VolleyError rejected) {
					spinnerState.set(SpinnerState.HIDDEN);
				}
			})
			.then(new DonePipe<List<Session>, Void, VolleyError, TaskSuccessState>() {
				public Promise<Void, VolleyError, TaskSuccessState> pipeDone(List<Session> result) {
					return new DeferredObject<Void, VolleyError, TaskSuccessState>().resolve(null);
				}
			});
	}

	/**
	 * Reads searchText at the moment of the call, so each predicate is a snapshot of the text at
	 * that time. It wraps the film text predicate together with filmData so it can be applied to
	 * sessions.
	 */
	final Predicate<Session> buildTextSearchPredicate()
	{
		FilmTextPredicate filmTextSearchPredicate = new FilmTextPredicate(searchText.get());
		return new SessionFilmPredicate(filmData, filmTextSearchPredicate);
	}
}

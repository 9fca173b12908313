/*
 * Turns a flat list of sessions into one display row per cinema. A first pass groups the sessions
 * by cinema id and creates each row the first time its cinema appears, filling in the name, a
 * single-line address and an advance-sale message. A second pass sorts each cinema's sessions and
 * groups them by attributes through ISessionsGroupService, then adds the sorted groups to the row.
 * Finally the rows are sorted by their natural order.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.inject.Inject;

public class CinemaRowsTransformerService implements ISessionsTransformerService<CinemaRowModel> {

    private final IAdvanceSalesService advanceSalesService;
    private final CinemaData cinemaData;
    private final ISessionsGroupService sessionsGroupService;

    @Inject
    public CinemaRowsTransformerService(
            final IAdvanceSalesService advanceSalesService,
            final CinemaData cinemaData,
            final ISessionsGroupService sessionsGroupService
                                        ) {
        this.advanceSalesService = advanceSalesService;
        this.cinemaData = cinemaData;
        this.sessionsGroupService = sessionsGroupService;
    }

    @Override
    public List<CinemaRowModel> sessionsToRows(final List<Session> sessions) {
        final List<CinemaRowModel> cinemaRowModelList = new ArrayList<>();
        // Holds the same list objects that the second loop reads back by cinema id, so sessions
        // added after a row was created still reach that row.
        final Map<String, List<Session>> sessionsByCinemaId = new HashMap<>();

        for (final Session session : sessions) {
            final String cinemaId = session.getCinemaId();
            List<Session> sessionsForCinema = sessionsByCinemaId.get(cinemaId);
            // A null list means the cinema is new. Sessions at cinemas A, B, A give two rows, with
            // A holding two sessions.
            if (sessionsForCinema == null) {
                sessionsForCinema = new ArrayList<>();
                sessionsByCinemaId.put(cinemaId, sessionsForCinema);

                // Looked up once per distinct cinema, and the result is used directly without a
                // null check.
                final Cinema cinema = cinemaData.getCinemaForId(cinemaId);
                final List<AttrsSessionsModel> attrsSessionsModels = new ArrayList<>();

                final CinemaRowModel cinemaRowModel = new CinemaRowModel(
                        cinemaId,
                        cinema.getName(),
                        cinema.getAddressesSingleLine(),
                        (advanceSalesService.isAdvanceSale(session.getFilmId()) ?
                                advanceSalesService.getAdvanceSalesMessage(session.getFilmId()) : ""),
                        attrsSessionsModels);
                // Rows are appended in first-seen order; the sort at the end decides the final
                // order.
                cinemaRowModelList.add(cinemaRowModel);
            }
            sessionsForCinema.add(session);
        }
        for (final CinemaRowModel cinemaRowModel : cinemaRowModelList) {
            List<Session> sessionsForCinemaId = sessionsByCinemaId.get(cinemaRowModel.getCinemaId());
            // Sorts in place by Session's natural order before grouping, so the group service
            // receives ordered sessions.
            Collections.sort(sessionsForCinemaId);
            final Map<String, AttrsSessionsModel> map = sessionsGroupService.groupSessions(sessionsForCinemaId);
            cinemaRowModel.getAttrsSessionsModels().addAll(map.values());
            // Sorting after addAll makes the HashMap's unordered values irrelevant to the display
            // order of the groups.
            Collections.sort(cinemaRowModel.getAttrsSessionsModels());
        }

        // The comparator only delegates to CinemaRowModel.compareTo, so it gives the same order as
        // the rows' natural ordering.
        Collections.sort(cinemaRowModelList, new Comparator<CinemaRowModel>() {
            @Override
            public int compare(CinemaRowModel lhs, CinemaRowModel rhs) {
                return lhs.compareTo(rhs);
            }
        });
        return cinemaRowModelList;

    }

}

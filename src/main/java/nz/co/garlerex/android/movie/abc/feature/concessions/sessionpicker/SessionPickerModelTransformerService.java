/*
 * Turns a list of sessions into SessionLineModel rows for the session picker, one row per session
 * in input order. Each row combines the attributes built by AttributeService, the title of the
 * film currently selected in order state, and the session's screen name.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.AttributeService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.feature.sessions.ISessionsTransformerService;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.inject.Inject;

public class SessionPickerModelTransformerService implements ISessionsTransformerService<SessionLineModel> {
    private final IOrderStateReader orderState;
    private final AttributeService attributeService;
    private final FilmService filmService;

    @Inject
    public SessionPickerModelTransformerService(IOrderStateReader orderState, AttributeService attributeService, FilmService filmService) {
        this.orderState = orderState;
        this.attributeService = attributeService;
        this.filmService = filmService;
    }

    @Override
    public List<SessionLineModel> sessionsToRows(List<Session> sessions) {
        // An empty input list gives an empty result.
        List<SessionLineModel> lines = new ArrayList<>();
        for (Session session : sessions) {
            // The film is looked up again on every pass from the selected film id, not from the
            // session, so every row gets the same title.
            Film filmForId = filmService.getFilmForId(orderState.getSelectedFilmId());
            lines.add(new SessionLineModel(attributeService.buildSessionAttributeModels(session), filmForId.getTitle(), session.getScreenName()));
        }
        return lines;
    }
}
